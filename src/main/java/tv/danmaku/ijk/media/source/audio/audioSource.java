/*
 * Holds the active audio settings for a capture source and fans captured PCM buffers out to two
 * lists of registered listeners. A subclass produces audio and calls postPcmData or
 * postExtPcmData, which hand each buffer unchanged to every listener in that list, in registration
 * order. Registration skips null and duplicate listeners.
 */
package tv.danmaku.ijk.media.source.audio;

import com.talvetra.mediacore.audio.AudioQuality;
import com.talvetra.mediacore.sink.PcmCallbacks;

import java.util.ArrayList;
import java.util.List;

public abstract class audioSource {
    /**
     * Field initialisers run in source order, so this is set before mAudioQuality below, which
     * starts as a copy of it; the three setters change only that copy.
     */
    protected AudioQuality mAudioRequestedQuality = AudioQuality.DEFAULT_AUDIO_QUALITY.clone();

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    protected AudioQuality mAudioQuality = mAudioRequestedQuality.clone();

    private List<PcmCallbacks.PcmDataCallback> mPcmDateCallback = new ArrayList<>();
    private List<PcmCallbacks.ExtPcmDataCallback> mExtPcmDateCallback = new ArrayList<>();
    /**
     * Package-private status code starting at 0; this class only stores it through getStatus and
     * setStatus and gives it no meaning of its own.
     */
    int mStatus = 0;
    public void startAudioCapture() {
    }

    public AudioQuality getAudioQuality() {
        return mAudioQuality;
    }

    public void postPcmData(long pts, byte[] pcmData, int size, boolean isEnd) {
        for (PcmCallbacks.PcmDataCallback callback : mPcmDateCallback) {
            if (callback != null) {
                callback.onPcmDateCallback(pts, pcmData, size, isEnd);
            }
        }
    }
    public void postExtPcmData(byte[] data, int size, long pts) {
        for (PcmCallbacks.ExtPcmDataCallback callback : mExtPcmDateCallback) {
            if (callback != null) {
                callback.onPcmDateCallback(data, size, pts);
            }
        }

    }

    /**
     * Clears only the main PCM listeners, as stopAudioCapture does; extended listeners added with
     * setExtPcmDataCallback stay registered until removed one by one.
     */
    public void release() {
        mPcmDateCallback.clear();
    }

    public void removeExtPcmDataCallback(PcmCallbacks.ExtPcmDataCallback callback) {
        if(mExtPcmDateCallback!=null && callback!=null && mExtPcmDateCallback.contains(callback)) {
            mExtPcmDateCallback.remove(callback);
        }
    }

    public void removePcmDataCallback(PcmCallbacks.PcmDataCallback callback) {
        if(mPcmDateCallback!=null && callback!=null && mPcmDateCallback.contains(callback)) {
            mPcmDateCallback.remove(callback);
        }
    }

    public void setAudioChannelNum(int channelNum) {
        mAudioQuality.channelNum = channelNum;
    }

    public void setAudioEncodingBitRate(int bitRate) {
        mAudioQuality.bitRate = bitRate;
    }

    public void setAudioSamplingRate(int samplingRate) {
        mAudioQuality.samplingRate = samplingRate;
    }

    public void setExtPcmDataCallback(PcmCallbacks.ExtPcmDataCallback callback) {
        if(mExtPcmDateCallback!=null && callback!=null && !mExtPcmDateCallback.contains(callback)) {
            mExtPcmDateCallback.add(callback);
        }
    }

    public void setPcmDataCallback(PcmCallbacks.PcmDataCallback callback) {
        if(mPcmDateCallback!=null && callback!=null && !mPcmDateCallback.contains(callback)) {
            mPcmDateCallback.add(callback);
        }
    }

    public void stopAudioCapture() {
        mPcmDateCallback.clear();
    }

}
