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
    public void applyStreamConfig(com.dorviria.piplineext.config.StreamConfig config) {
    }
    public com.dorviria.pub.bean.PushWatchInfo getPushWatchInfo() {
        return null;
    }
    public void setAudioCallback(com.talvetra.mediacore.callback.AudioCallback audioCallback) {
        mAudioCallback = audioCallback;
    }
    public void setAudioCapture(boolean audioCapture) {
        mAudioCapture = audioCapture;
    }
    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
    }
    public void setBeauty(boolean beauty) {
        mBeauty = beauty;
    }
    public void setClientRole(int clientRole) {
        mClientRole = clientRole;
    }
    public void setErrorCallback(com.talvetra.mediacore.callback.ErrorCallback errorCallback) {
        mErrorCallback = errorCallback;
    }
    public void setEventCallback(com.talvetra.mediacore.callback.EventCallback eventCallback) {
        mEventCallback = eventCallback;
    }
    public void setFrameCallback(com.talvetra.mediacore.callback.FrameCallback frameCallback) {
        mFrameCallback = frameCallback;
    }
    public void setFrameRate(Object frameRate) {
    }
    public void setLatencyMode(int latencyMode) {
        mLatencyMode = latencyMode;
    }
    public void setLowDelay(boolean lowDelay) {
        mLowDelay = lowDelay;
    }
    public void setMediaDefaults(com.talvetra.mediacore.callback.MediaDefaults mediaDefaults) {
        mMediaDefaults = mediaDefaults;
    }
    public void setMirror(boolean mirror) {
        mMirror = mirror;
    }
    public void setMirrorOn(boolean mirrorOn) {
        mMirrorOn = mirrorOn;
    }
    public void setMixConfig(Object mixConfig) {
    }
    public void setOffset(int offset) {
        mOffset = offset;
    }
    public Object setOffset(Object p0, Object p1) {
        return null;
    }
    public void setPeerId(Long peerId) {
        mPeerId = peerId;
    }
    public Object setPlatform(Object platform) {
        return null;
    }
    public void setPushUrl(String pushUrl) {
        mPushUrl = pushUrl;
    }
    public void setRemoteStream(Long remoteStream) {
        mRemoteStream = remoteStream;
    }
    public Object setRemoteStream(Object p0, Object p1) {
        return null;
    }
    public void setRenderListener(com.core.glcore.listener.RenderListener renderListener) {
        mRenderListener = renderListener;
    }
    public void setRenderSize(Object renderSize) {
    }
    public Object setRenderSize(Object p0, Object p1, Object p2, Object p3) {
        return null;
    }
    public void setRole(int role) {
        mRole = role;
    }
    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }
    public void setRoomMode(int roomMode) {
        mRoomMode = roomMode;
    }
    public void setRotation(int rotation) {
        mRotation = rotation;
    }
    public void setStreamInfo(Object streamInfo) {
    }
    public void setStreamInfo(String streamInfo) {
        mStreamInfo = streamInfo;
    }
    public void setTorch(boolean torch) {
        mTorch = torch;
    }
    public void setVideoMute(boolean videoMute) {
        mVideoMute = videoMute;
    }
    public void setWeilaMode(boolean weilaMode) {
        mWeilaMode = weilaMode;
    }
    public void start() {
    }
    public void stopEngine() {
    }
}
