package com.dorviria.pub.push.engine;

public class PushEngine implements com.dorviria.pub.push.engine.PushEngineExt, com.dorviria.pipline.MomoInterface.audio.AudioController {
    private com.talvetra.mediacore.callback.AudioCallback mAudioCallback;
    private boolean mAudioCapture;
    private boolean mAutoStart;
    private boolean mBeauty;
    private int mClientRole;
    private com.talvetra.mediacore.callback.ErrorCallback mErrorCallback;
    private com.talvetra.mediacore.callback.EventCallback mEventCallback;
    private com.talvetra.mediacore.callback.FrameCallback mFrameCallback;
    private int mLatencyMode;
    private boolean mLowDelay;
    private com.talvetra.mediacore.callback.MediaDefaults mMediaDefaults;
    private boolean mMirror;
    private boolean mMirrorOn;
    private int mOffset;
    private Long mPeerId;
    private String mPushUrl;
    private Long mRemoteStream;
    private com.core.glcore.listener.RenderListener mRenderListener;
    private int mRole;
    private String mRoomId;
    private int mRoomMode;
    private int mRotation;
    private String mStreamInfo;
    private boolean mTorch;
    private boolean mVideoMute;
    private boolean mWeilaMode;
    public PushEngine() {
    }
    public void applyStreamConfig(com.dorviria.piplineext.config.StreamConfig p0) {
    }
    public com.dorviria.pub.bean.PushWatchInfo getPushWatchInfo() {
        return null;
    }
    public void setAudioCallback(com.talvetra.mediacore.callback.AudioCallback p0) {
        mAudioCallback = p0;
    }
    public void setAudioCapture(boolean p0) {
        mAudioCapture = p0;
    }
    public void setAutoStart(boolean p0) {
        mAutoStart = p0;
    }
    public void setBeauty(boolean p0) {
        mBeauty = p0;
    }
    public void setClientRole(int p0) {
        mClientRole = p0;
    }
    public void setErrorCallback(com.talvetra.mediacore.callback.ErrorCallback p0) {
        mErrorCallback = p0;
    }
    public void setEventCallback(com.talvetra.mediacore.callback.EventCallback p0) {
        mEventCallback = p0;
    }
    public void setFrameCallback(com.talvetra.mediacore.callback.FrameCallback p0) {
        mFrameCallback = p0;
    }
    public void setFrameRate(Object p0) {
    }
    public void setLatencyMode(int p0) {
        mLatencyMode = p0;
    }
    public void setLowDelay(boolean p0) {
        mLowDelay = p0;
    }
    public void setMediaDefaults(com.talvetra.mediacore.callback.MediaDefaults p0) {
        mMediaDefaults = p0;
    }
    public void setMirror(boolean p0) {
        mMirror = p0;
    }
    public void setMirrorOn(boolean p0) {
        mMirrorOn = p0;
    }
    public void setMixConfig(Object p0) {
    }
    public void setOffset(int p0) {
        mOffset = p0;
    }
    public Object setOffset(Object p0, Object p1) {
        return null;
    }
    public void setPeerId(Long p0) {
        mPeerId = p0;
    }
    public Object setPlatform(Object p0) {
        return null;
    }
    public void setPushUrl(String p0) {
        mPushUrl = p0;
    }
    public void setRemoteStream(Long p0) {
        mRemoteStream = p0;
    }
    public Object setRemoteStream(Object p0, Object p1) {
        return null;
    }
    public void setRenderListener(com.core.glcore.listener.RenderListener p0) {
        mRenderListener = p0;
    }
    public void setRenderSize(Object p0) {
    }
    public Object setRenderSize(Object p0, Object p1, Object p2, Object p3) {
        return null;
    }
    public void setRole(int p0) {
        mRole = p0;
    }
    public void setRoomId(String p0) {
        mRoomId = p0;
    }
    public void setRoomMode(int p0) {
        mRoomMode = p0;
    }
    public void setRotation(int p0) {
        mRotation = p0;
    }
    public void setStreamInfo(Object p0) {
    }
    public void setStreamInfo(String p0) {
        mStreamInfo = p0;
    }
    public void setTorch(boolean p0) {
        mTorch = p0;
    }
    public void setVideoMute(boolean p0) {
        mVideoMute = p0;
    }
    public void setWeilaMode(boolean p0) {
        mWeilaMode = p0;
    }
    public void start() {
    }
    public void stopEngine() {
    }
}
