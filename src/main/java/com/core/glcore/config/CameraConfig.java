package com.core.glcore.config;

public class CameraConfig {
    public int audioBitrate;
    public int audioCount;
    public int audioChannels;
    public int audioSampleRate;
    public String authInfo;
    public boolean beautyScoreEnabled;
    public int bufferSize;
    public int cameraHeight;
    public int cameraWidth;
    public int channelCount;
    public int channels;
    public int codecFps;
    public int cropMode;
    public int dualStreamBitrate;
    public int dualStreamHeight;
    public int dualStreamWidth;
    public int encodeHeight;
    public int encodeWidth;
    public int frameRate;
    public int frameInterval;
    public int height;
    public boolean hevcEnabled;
    public boolean isHard;
    public boolean isMaster;
    public boolean logDebug;
    public int logLevel;
    public int logRetries;
    public int logTimeout;
    public int mDynamicEmpty;
    public int mDynamicTvProfile;
    public int mergeCanvasHeight;
    public int mergeCanvasWidth;
    public boolean mixEnabled;
    public int orientation;
    public int outputHeight;
    public int outputWidth;
    public int previewHeight;
    public int previewWidth;
    public int processMode;
    public boolean pureAudio;
    public int recordMode;
    public int pushFrameRate;
    public String pushUrl;
    public boolean realtime;
    public int renderHeight;
    public int renderWidth;
    public boolean rotateEnabled;
    public int rotation;
    public boolean rtcMode;
    public int sampleRate;
    public int scaledHeight;
    public int scaledWidth;
    public boolean segmentEnabled;
    public int sensorOrientation;
    public int targetHeight;
    public int targetWidth;
    public long uid;
    public boolean useCamera2;
    public long userId;
    public int videoBitrate;
    public int videoFps;
    public int videoHeight;
    public int videoWidth;
    public int visualHeight;
    public int visualWidth;
    public int width;
    public CameraConfig() {
    }
    public int getOrientation() {
        return orientation;
    }
    public void setLogExtra(String extra) {
    }
    public void setLogInterval(int interval) {
    }
}
