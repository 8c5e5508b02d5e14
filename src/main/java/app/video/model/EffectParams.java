/*
 * Holds effect settings, with defaults of volume 100, rotation 0 and a 0 to 0 ms range. Two
 * instances are equal only when this one's key is non-empty and equals the other's key.
 */
package app.video.model;

import android.text.TextUtils;

import com.talvetra.moment.mediautils.cmds.VideoEffects;

import app.core.util.StringUtils;

public class EffectParams {

    public VideoEffects videoEffects;
    public String key;

    public int startMs = 0;
    public int endMs = 0;

    public String bgMusicPath;
    public int volume = 100;
    public int rotation = 0;

    public boolean hasBgMusic() {
        return !TextUtils.isEmpty(bgMusicPath);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof EffectParams) {
            EffectParams params = (EffectParams) o;
            return StringUtils.isNotEmpty(key) && key.equals(params.key);
        }
        return false;
    }
}
