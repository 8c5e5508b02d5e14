package com.dorviria.pipline.codec;

public class MediaBaseCodecFilter extends project.android.imageprocessing.j.b_2 {
    public Object appCpu;
    public int audioBitrate;
    public Object audioBlockCount;
    public Object audioCacheDuration;
    public Object audioCaptureBytes;
    public Object audioEncodeBytes;
    public Object audioExpandBlockCnt;
    public Object audioInfo;
    public Object audioTotalBytes;
    public Object backgroundPicUrl;
    public Object blockCount;
    public Object businessType;
    public Object canvasHeight;
    public Object canvasWidth;
    public Object captureHeight;
    public Object captureWidth;
    public Object channelKey;
    public Object channelName;
    public Object codecFps;
    public int codecType;
    public Object duration;
    public Object enableBFrame;
    public int encodeHeight;
    public int encodeWidth;
    public Object enterRoomCost;
    public Object errorCode;
    public Object firstAudioCost;
    public Object frameCount;
    public boolean hevcEnabled;
    public Object hostFlag;
    public Object inactive;
    public Object instanceId;
    public Object isHard;
    public Object isMuteAudio;
    public Object logType;
    public Object mDynamicEmpty;
    public com.dorviria.pipline.MomoInterface.MomoCodec.MomoCodecState mDynamicEmptyContent;
    public Object mDynamicEmptyTip;
    public com.pelrotia.matchmaker.hongniang.mvp.view.DynamicView mDynamicView;
    public Object mList;
    public int mergeCanvasHeight;
    public int mergeCanvasWidth;
    public Object mirror;
    public Object mixExtraInfo;
    public Object mixUsers;
    public Object onlyMixAudio;
    public Object orientation;
    public com.dorviria.pipline.l.PipelineConfig pipelineConfig;
    public Object playbackVolume;
    public Object publishTime;
    public boolean pureAudio;
    public Object pushUrl;
    public Object remoteAudioBytes;
    public Object remoteTotalBytes;
    public Object remoteVideoBytes;
    public Object reportVersion;
    public Object role;
    public Object roleName;
    public Object roomEntered;
    public Object roomId;
    public Object rtmpUrl;
    public Object sdkVersion;
    public Object startTime;
    public Object sysCpu;
    public Object targetAudioBitrate;
    public Object targetBitrate;
    public Object targetVideoBitrate;
    public Object totalBytes;
    public Object uid;
    public Object upLossRate;
    public Object userId;
    public Object usersInfo;
    public int videoBitrate;
    public Object videoCacheDuration;
    public Object videoCodecType;
    public Object videoEncodeBytes;
    public int videoFps;
    public Object videoFramerate;
    public Object videoGOP;
    public Object videoGop;
    public int videoHeight;
    public Object videoTotalBytes;
    public int videoWidth;
    public Object visualHeight;
    public Object visualWidth;
    public Object x;
    public Object y;
    public Object zOrder;
    private com.dorviria.pipline.MomoInterface.audio.AudioController mAudioController;
    private boolean mDoublePushActive;
    private String mMergeSei;
    private com.dorviria.pipline.MomoInterface.audio.CodecCallback.FrameProcessor mPcmOutput;
    private com.dorviria.pipline.MomoInterface.record.Recorder mRecorder;
    private String mSei;
    public MediaBaseCodecFilter() {
    }
    public MediaBaseCodecFilter(android.content.Context context) {
    }
    public void applyConfig(com.dorviria.pipline.l.PipelineConfig cfg) {
    }
    public void clearMergeSei() {
    }
    public void clearSession() {
    }
    public void createRoom(Object p0) {
    }
    public void createRoom(java.util.List p0) {
    }
    public void debug(String msg) {
    }
    public void destroyRoom() {
    }
    public void disablePcmOutput() {
    }
    public void enablePcmOutput() {
    }
    public boolean feedSoftFrame(java.nio.ByteBuffer buffer) {
        return false;
    }
    public void flush() {
    }
    public int getAppCpu() {
        return 0;
    }
    public int getAudioBitrate() {
        return 0;
    }
    public long getAudioCacheSize() {
        return 0L;
    }
    public long getAudioCaptureBytes() {
        return 0L;
    }
    public long getAudioEncoderSize() {
        return 0L;
    }
    public long getAudioSampleCount() {
        return 0L;
    }
    public long getAudioTimestamp() {
        return 0L;
    }
    public long getCacheDuration() {
        return 0L;
    }
    public int getCanvasHeight() {
        return 0;
    }
    public int getCanvasWidth() {
        return 0;
    }
    public Object getCaptureInfo() {
        return null;
    }
    public int getCodecHeight() {
        return 0;
    }
    public com.dorviria.pipline.MomoInterface.MomoCodec.MomoCodecState getCodecState() {
        return null;
    }
    public int getCodecType() {
        return 0;
    }
    public int getCodecWidth() {
        return 0;
    }
    public long getConnectTime() {
        return 0L;
    }
    public android.content.Context getContext() {
        return null;
    }
    public long getCurrentBitrate() {
        return 0L;
    }
    public long getDecodeTime() {
        return 0L;
    }
    public long getDropCount() {
        return 0L;
    }
    public long getEncodeTime() {
        return 0L;
    }
    public com.dorviria.pipline.codec.MediaBaseCodecFilter getFilter() {
        return null;
    }
    public long getFirstFrameTime() {
        return 0L;
    }
    public String getHostFlag() {
        return null;
    }
    public android.view.Surface getInputSurface() {
        return null;
    }
    public Object getInstance() {
        return null;
    }
    public long getLocalTotalBytes() {
        return 0L;
    }
    public long getLongValue(int key, int arg, Object extra) {
        return 0L;
    }
    public int getMediaRotation() {
        return 0;
    }
    public int getMediaSourceType() {
        return 0;
    }
    public Object getOrientation() {
        return null;
    }
    public long getOtherTotalBytes() {
        return 0L;
    }
    public long getPlayDuration() {
        return 0L;
    }
    public String getPushUrl() {
        return null;
    }
    public long getPushedBytes() {
        return 0L;
    }
    public int getRemoteAudioBytes() {
        return 0;
    }
    public long getRemoteTotalBytes() {
        return 0L;
    }
    public int getRemoteTraffic() {
        return 0;
    }
    public int getRemoteVideoBytes() {
        return 0;
    }
    public long getRenderTime() {
        return 0L;
    }
    public int getRetryCount() {
        return 0;
    }
    public Object getRoom() {
        return null;
    }
    public String getServerIpAddr() {
        return null;
    }
    public long getServerTime() {
        return 0L;
    }
    public Object getServerTimestamp() {
        return null;
    }
    public long getStartTime() {
        return 0L;
    }
    public int getStreamerType() {
        return 0;
    }
    public String getStringValue(int key, int arg, Object extra) {
        return null;
    }
    public int getTargetBitrate() {
        return 0;
    }
    public long getTotalBitrate() {
        return 0L;
    }
    public int getVideoBitrate() {
        return 0;
    }
    public long getVideoCacheDuration() {
        return 0L;
    }
    public long getVideoDelay() {
        return 0L;
    }
    public long getVideoEncoderSize() {
        return 0L;
    }
    public int getVideoFps() {
        return 0;
    }
    public long getVideoFrameCount() {
        return 0L;
    }
    public int getVideoHeight() {
        return 0;
    }
    public long getVideoTimestamp() {
        return 0L;
    }
    public int getVideoWidth() {
        return 0;
    }
    public void info(String msg) {
    }
    public void init(Object p0) {
    }
    public void init(java.util.List p0) {
    }
    public boolean isDoublePushEnabled() {
        return false;
    }
    public boolean isPcmOutputEnabled() {
        return false;
    }
    public void logEvent(String event) {
    }
    public void memberJoin(boolean p0) {
    }
    public void notifyCodecEvent(int eventId, int code) {
    }
    public void onAudioData(java.nio.ByteBuffer buffer) {
    }
    public void onAudioFrame(com.talvetra.baseutil.SavedFrame frame) {
    }
    public void onClearMixTranscodingConfig(int errno, String error) {
    }
    public void onClientRoleChanged(String channel, int oldRole, int newRole) {
    }
    public void onConfigChanged(com.dorviria.pipline.l.PipelineConfig cfg, android.opengl.EGLContext egl) {
    }
    public void onConnectOtherRoom(long userID, int error, String s) {
    }
    public void onDisconnectOtherRoom(int errno, String error) {
    }
    public void onError(int ret, String errorMessage) {
    }
    public void onEvent(long uid, int state, String extra) {
    }
    public void onFirstVideoFrame(String channel, long uid, int state) {
    }
    public void onKickOut(String channel, long userId) {
    }
    public void onMemberIn(String channel, long userId) {
    }
    public void onMemberOut(String channel, long uid) {
    }
    public void onRecvCustomMessage(String channel, long uid, int streamId, byte[] data) {
    }
    public void onRecvSeiMessage(String streamIdStr, long uid, byte[] data) {
    }
    public void onRemoteViewReady(int uid, android.view.SurfaceView surfaceView, int width, int height) {
    }
    public void onRoomClosed(String roomId) {
    }
    public void onRoomEntered(String channel, int error, String message) {
    }
    public void onRoomQuited(String channel, int reason, String msg) {
    }
    public void onRoomStatus(String channel, java.util.ArrayList<com.tencent.iliveroom.TXILiveRoomDefine.TXILiveRoomStatus> list) {
    }
    public void onSetMixTranscodingConfig(int errno, String error) {
    }
    public void onStartPublishCDNStream(int errno, String error) {
    }
    public void onStats(com.dorviria.piplineext.TrafficStats stats) {
    }
    public void onStopPublishCDNStream(int errno, String error) {
    }
    public void onStreamError(String errorType, int errorCode) {
    }
    public void onStreamEvent(String streamId, int code, int uid) {
    }
    public void onStreamMessageError(String streamId, long uid, int errCode, int missed, int cached) {
    }
    public void onUrlChanged(String url) {
    }
    public void onUserAudioAvailable(String channel, long uid, int state) {
    }
    public void onUserAudioMuted(String channel, long userId, boolean muted) {
    }
    public void onUserVideoAvailable(String channel, long uid, int state) {
    }
    public void onUserVideoMuted(String channel, long userId, boolean muted) {
    }
    public void onVideoChannelRemove(long uid, int reason) {
    }
    public void onWarning(long id, int error, String s) {
    }
    public void prepare() {
    }
    protected void pullStart() {
    }
    protected void pullStop() {
    }
    public void pushSoftFrame(java.nio.ByteBuffer buffer) {
    }
    protected void pushStart() {
    }
    protected void pushStop() {
    }
    public void pushTexture() {
    }
    public void reportPull() {
    }
    public void reportPush() {
    }
    public void reportStats() {
    }
    public void sendSei(String sei) {
    }
    public void setAudioController(com.dorviria.pipline.MomoInterface.audio.AudioController controller) {
        mAudioController = controller;
    }
    public void setCodecInfo(com.dorviria.pipline.EglContextProvider ctxProvider, int internalId, int width, int height, int colorFmt) {
    }
    public void setDataCallback(Object callback) {
    }
    public void setDoublePushActive(boolean active) {
        mDoublePushActive = active;
    }
    public void setErrorListener(Object errorListener) {
    }
    public void setMergeSei(String mergeSei) {
        mMergeSei = mergeSei;
    }
    public void setOrientation(int orientation, int screenOrientation) {
    }
    public void setPcmOutput(com.dorviria.pipline.MomoInterface.audio.CodecCallback.FrameProcessor processor) {
        mPcmOutput = processor;
    }
    public void setPlayListener(Object listener) {
    }
    public void setRecorder(com.dorviria.pipline.MomoInterface.record.Recorder recorder) {
        mRecorder = recorder;
    }
    public void setSei(String sei) {
        mSei = sei;
    }
    public void setSeiInfo(String mergeSei, String sei) {
    }
    public void start() {
    }
    public void startRecord(com.dorviria.pipline.l.PipelineConfig cfg, android.opengl.EGLContext egl) {
    }
    public void startStatsReport() {
    }
    public void stop() {
    }
    public void stopBaseRecord() {
    }
    public void stopRecord() {
    }
    public void stopStream() {
    }
    public void updateConfig(com.dorviria.pipline.EglContextProvider ctxProvider, com.dorviria.pipline.l.PipelineConfig cfg) {
    }
    public void updateParameters(com.dorviria.pipline.l.PipelineConfig cfg) {
    }
    public void warn(String msg) {
    }
}
