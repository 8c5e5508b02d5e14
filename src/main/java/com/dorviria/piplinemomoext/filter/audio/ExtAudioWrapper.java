package com.dorviria.piplinemomoext.filter.audio;

public class ExtAudioWrapper {
    private int mAudioFormat;
    private int mChannelCount;
    private com.dorviria.piplinemomoext.filter.audio.ExtAudioWrapper.ExtAudioListener mListener;
    private float mMixVolume;
    public ExtAudioWrapper() {
    }
    public com.dorviria.pipline.mixer.audio.AudioMixSink.MixEventListener getMixEventListener() {
        return null;
    }
    public Object prepare() {
        return null;
    }
    public com.talvetra.baseutil.SavedFrame process(Object p0) {
        return null;
    }
    public void setAudioFormat(int audioFormat) {
        mAudioFormat = audioFormat;
    }
    public Object setAudioFormat(Object p0, Object sampleRate, Object channels, Object tag) {
        return null;
    }
    public void setChannelCount(int channelCount) {
        mChannelCount = channelCount;
    }
    public void setListener(com.dorviria.piplinemomoext.filter.audio.ExtAudioWrapper.ExtAudioListener listener) {
        mListener = listener;
    }
    public void setMixVolume(float mixVolume) {
        mMixVolume = mixVolume;
    }

    public static class ExtAudioListener {
        public ExtAudioListener() {
        }
        public int getStreamerType() {
            return 0;
        }
        public void onEnabled(boolean playing) {
        }
        public void onFinished() {
        }
        public void onMessage(String msg) {
        }
    }
}
