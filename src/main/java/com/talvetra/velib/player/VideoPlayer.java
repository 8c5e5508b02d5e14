/*
 * Player contract: a source is given through one of several setters (media source, avatar item,
 * asset descriptor, or path, the last two with an image mode), a display object is attached, and
 * preparation runs synchronously or asynchronously. Outcomes are reported through the nested
 * listener interfaces for prepared, completion, error, video size, position and background events.
 */
package com.talvetra.velib.player;

import android.content.res.AssetFileDescriptor;

import com.talvetra.velib.filter.AvatarItem;
import com.talvetra.velib.filter.MediaSource;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface VideoPlayer {
    interface PreparedListener {
        void onPrepared();
    }

    interface CompletionListener {
        void onCompletion();
    }

    interface ErrorListener {
        boolean onError(VideoPlayer player, int w, int h);
    }

    interface VideoSizeListener {
        void onVideoSize(int w, int h);
    }

    interface PositionChangedListener {
        void renderPositionChanged(long times);
    }

    interface BackgroundListener {
        void onBackground();
    }

    int STATE_READY = 1;
    int STATE_PLAYING = 2;

    void setVideoSizeListener(VideoSizeListener listener);

    void setMediaSource(MediaSource config);

    void setDataSource(AvatarItem assetItem);

    void release();

    void setCompletionListener(CompletionListener completionListener);

    void setAssetSource(AssetFileDescriptor assetFileDescriptor, int imageMode);

    @Retention(RetentionPolicy.SOURCE)
    public @interface EffectConfigAnnotation {}

    void setPath(String path, int imageMode);


    /**
     * Takes an untyped display; PlayerSurfaceView passes itself here, and only once its surface
     * holder exists.
     */
    void setDisplay(Object display);

    void setPositionChangedListener(PositionChangedListener listener);

    void setVideoSize(int mVideoWidth, int mVideoHeight);

    void prepare();

    void prepareAsync();

    /**
     * Accepts the same ImageRequest type that PlaybackControl.setEffectConfig takes.
     */
    void setEffectConfig(ImageRequest config);

    void setOnErrorListener(ErrorListener errorListener);

    void setOnPreparedListener(PreparedListener listener);
}
