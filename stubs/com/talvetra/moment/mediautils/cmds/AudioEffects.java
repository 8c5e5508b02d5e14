// Recorder/editor engine type, plain on this build (no camera or codec engine): only what app.video.model uses.
package com.talvetra.moment.mediautils.cmds;

import java.util.List;

/** The audio effects of an edited video: the source track and background music. */
public class AudioEffects {
    private a_2 audioSource;
    private List<AudioBackground> audioBackgrounds;

    public void setAudioSource(a_2 audioSource) {
        this.audioSource = audioSource;
    }

    public void setAudioBackgrounds(List<AudioBackground> audioBackgrounds) {
        this.audioBackgrounds = audioBackgrounds;
    }

    /** The source track: c() sets whether it is used, d() its volume. */
    public static class a_2 {
        private boolean enabled;
        private float volume;

        public void c(boolean enabled) {
            this.enabled = enabled;
        }

        public void d(float volume) {
            this.volume = volume;
        }
    }
}
