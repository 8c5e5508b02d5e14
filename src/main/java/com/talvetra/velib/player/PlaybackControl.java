/*
 * Declares the operations callers use to drive playback: attaching an effect at an index, passing
 * an image request as effect config, preparing synchronously or asynchronously, starting,
 * stopping, checking whether playback is running, and registering listeners of the types nested in
 * VideoPlayer.
 */
package com.talvetra.velib.player;

import com.talvetra.velib.render.effect.Effect;
import com.talvetra.velib.filter.AvatarItem;

import java.util.List;

public interface PlaybackControl {
    interface ItemsCallback {
        void onLoaded(List<AvatarItem> items);
    }

    void attachEffect(int index, Effect effect);

    void prepare();

    void stop();

    void start();

    boolean isPlaying();

    void setOnErrorListener(VideoPlayer.ErrorListener errorListener);

    void setEffectConfig(ImageRequest request);

    void setCompletionListener(VideoPlayer.CompletionListener completionListener);

    void prepareAsync();

    void setOnPreparedListener(VideoPlayer.PreparedListener preparedListener);

    void setPositionChangedListener(VideoPlayer.PositionChangedListener positionChangedListener);
}
