// Stand-in for the media engine's speed-controlled audio player (native, not on this build): only the members the app calls.
package com.talvetra.moment.mediautils;

import com.talvetra.moment.listener.VideoListeners;

/** Plays an audio file over a time range at a speed; without a decoder nothing is prepared, prepare reports an error. */
public class AudioSpeedControlPlayer {

    public interface OnPreparedListener {
        void onPrepared(AudioSpeedControlPlayer player);
    }

    public interface OnPlayPositionListener {
        void onPlayPositionListener(AudioSpeedControlPlayer player, int position);
    }

    public interface OnErrorListener {
        void onError(AudioSpeedControlPlayer player, int what);
    }

    /** Reported to the error listener when a source can't be prepared. */
    public static final int ERROR_PREPARE = -1;

    private OnPreparedListener preparedListener;
    private OnPlayPositionListener positionListener;
    private OnErrorListener errorListener;
    private VideoListeners.OnErrorDotDataListener errorDotDataListener;
    private String dataSource;
    private float playSpeed = 1f;
    private int startTime;
    private int endTime;

    public AudioSpeedControlPlayer(boolean initParting) {
    }

    public void setOnErrorDotDataListener(VideoListeners.OnErrorDotDataListener listener) {
        this.errorDotDataListener = listener;
    }

    public void setSoftAudioDecoder(boolean soft) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnPlayPositionListener(OnPlayPositionListener listener) {
        this.positionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setDataSource(String path) {
        this.dataSource = path;
    }

    public void setPlaySpeed(float speed) {
        this.playSpeed = speed;
    }

    public void setPlayTimeRange(int start, int end) {
        this.startTime = start;
        this.endTime = end;
    }

    public void prepare() {
        if (errorDotDataListener != null) {
            errorDotDataListener.onError(ERROR_PREPARE, "no audio decoder");
        }
        if (errorListener != null) {
            errorListener.onError(this, ERROR_PREPARE);
        }
    }

    public void start() {
    }

    public void pause() {
    }

    public void seekPlayTime(int position) {
    }

    public boolean isPlaying() {
        return false;
    }

    public int getDuration() {
        return 0;
    }

    public void reset() {
        dataSource = null;
    }

    public void release() {
        preparedListener = null;
        positionListener = null;
        errorListener = null;
    }
}
