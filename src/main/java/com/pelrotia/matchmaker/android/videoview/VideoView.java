package com.pelrotia.matchmaker.android.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;

/**
 * VideoView that also takes volume, looping and a scaling type before the source is prepared;
 * they are applied to the player when it is ready.
 */
public class VideoView extends android.widget.VideoView {

    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private boolean looping;
    private int scalableType;
    private MediaPlayer.OnPreparedListener preparedListener;

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(leftVolume, rightVolume);
                mp.setLooping(looping);
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
        setOnPreparedListener(listener);
    }

    /** A raw resource or other content uri. */
    public void setRawSource(Uri uri) {
        setVideoURI(uri);
    }

    public void setDataSource(String path) {
        setVideoPath(path);
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setScalableType(int scalableType) {
        this.scalableType = scalableType;
    }

    public void release() {
        stopPlayback();
    }
}
