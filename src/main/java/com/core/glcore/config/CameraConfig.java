package com.core.glcore.config;

public class CameraConfig {
    public int audioBitrate;
    public Object audioChannels;
    public Object audioSampleRate;
    public Object authInfo;
    public Object beautyScoreEnabled;
    public int bufferSize;
    public Object channelCount;
    public int channels;
    public Object codecFps;
    public Object cropMode;
    public int dualStreamBitrate;
    public int dualStreamHeight;
    public int dualStreamWidth;
    public int encodeHeight;
    public int encodeWidth;
    public Object frameRate;
    public int height;
    public boolean hevcEnabled;
    public Object isHard;
    public boolean isMaster;
    public Object logDebug;
    public Object logLevel;
    public Object logRetries;
    public Object logTimeout;
    public Object mDynamicEmpty;
    public Object mDynamicTvProfile;
    public int mergeCanvasHeight;
    public int mergeCanvasWidth;
    public Object mixEnabled;
    public Object orientation;
    public int previewHeight;
    public int previewWidth;
    public Object processMode;
    public boolean pureAudio;
    public int pushFrameRate;
    public Object pushUrl;
    public Object realtime;
    public Object renderHeight;
    public Object renderWidth;
    public Object rotateEnabled;
    public Object rotation;
    public Object rtcMode;
    public int sampleRate;
    public Object scaledHeight;
    public Object scaledWidth;
    public Object segmentEnabled;
    public Object sensorOrientation;
    public Object targetHeight;
    public Object targetWidth;
    public long uid;
    public boolean useCamera2;
    public long userId;
    public int videoBitrate;
    public int videoFps;
    public int videoHeight;
    public int videoWidth;
    public Object visualHeight;
    public Object visualWidth;
    public int width;
    public CameraConfig() {
    }
    public boolean getOrientation() {
        return false;
    }
    public void setLogExtra(java.lang.Object p0) {
    }
    public void setLogInterval(java.lang.Object p0) {
    }
}
