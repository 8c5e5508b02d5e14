package com.dorviria.piplinemomoext.audio.player;

import com.dorviria.pipline.MomoInterface.audio.AudioPlayerListener;
import com.talvetra.mediabase.AudioParameter;
import com.talvetra.mediabase.MultiAudioPlayer.PLAYSTATUS;

import java.nio.ByteBuffer;

/**
 * Mixer of the player's tracks. No decoder is linked in this build, so no track can be played:
 * play answers false and each processed frame is silence.
 */
public class AudioEngine {
    /** Bytes of one mixed frame. */
    private static final int FRAME_BYTES = 2048;

    private final ByteBuffer silence = ByteBuffer.allocate(FRAME_BYTES);
    private AudioPlayerListener mListener;
    private AudioParameter mParameter;
    private float mSpeed = 1f;
    private int mVolume;

    public interface BufferCallback {
        /** The mixed frame to play. */
        void onPlaybackBuffer(ByteBuffer buffer);

        /** The mixed frame for further processing (e.g. publishing). */
        void onProcessBuffer(ByteBuffer buffer);
    }

    public void configure(boolean enabled, AudioParameter parameter) {
        mParameter = parameter;
    }

    public void setListener(AudioPlayerListener listener) {
        mListener = listener;
    }

    public boolean play(int id, String path, long skip, long loopInMills, boolean mute, boolean prepareImmediately) {
        return false;
    }

    public int getPlayingCount() {
        return 0;
    }

    public long getCurrentPosition(int id) {
        return 0L;
    }

    public long getDuration(int id) {
        return 0L;
    }

    public int getState(int id) {
        return 0;
    }

    public float getVolume(int id) {
        return 0f;
    }

    /** Null: no track is playing. */
    public PLAYSTATUS getPlayStatus(int id) {
        return null;
    }

    public void resetPlayer(int id) {
    }

    public void pauseAll() {
    }

    public void onPlayedFrames(int frames) {
    }

    public void setVolume(int volume) {
        mVolume = volume;
    }

    public void setTimestamp(int id, long timeInMills) {
    }

    public void setEffectParam(int key, int value) {
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public void setTrackVolume(int id, float volume) {
    }

    public void applyTrackVolume(int id, float volume) {
    }

    /** Hands one silent frame to the callback. */
    public void processFrame(BufferCallback callback) {
        if (callback == null) {
            return;
        }
        silence.clear();
        callback.onPlaybackBuffer(silence);
        silence.clear();
        callback.onProcessBuffer(silence);
    }

    public void release() {
        mListener = null;
    }
}
