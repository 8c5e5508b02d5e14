package com.dorviria.pub.recorder;

public class PipelineBase {
    public com.core.glcore.config.CameraConfig cameraConfig;
    public Object encoder;
    public int height;
    public long lastBytes;
    public long lastTime;
    public com.dorviria.piplinemomoext.audio.AudioRecordController mediaController;
    public Object orientation;
    public com.dorviria.piplineext.ExtendedPipeline pipeline;
    public int width;
    private int mChannelCount;
    private boolean mEnabled;
    private String mMusicPath;
    private int mMusicPitch;
    private float mMusicVolume;
    private boolean mMuted;
    private int mRotation;
    private long mStartPoint;
    public PipelineBase(android.content.Context context, com.dorviria.piplineext.ExtendedPipeline pipeline, com.dorviria.pipline.MomoInterface.source.MediaSource mediaSource, com.dorviria.pipline.l.PipelineConfig config, com.dorviria.piplinemomoext.audio.AudioRecordController recordController) {
    }
    public void clearBuffer() {
    }
    public void finish() {
    }
    public Object getAudioSource() {
        return null;
    }
    public long getCurrentTime() {
        return 0L;
    }
    public long getMusicDuration() {
        return 0L;
    }
    public float getVolume() {
        return 0f;
    }
    public void init() {
    }
    public boolean openFile(String path) {
        return false;
    }
    public void pauseResume() {
    }
    public void removeCodec(Object codec) {
    }
    public void seekTo(long seekTime) {
    }
    public void seekWithFlag(long seekTime) {
    }
    public void setAudioCallback(Object audioCallback) {
    }
    public void setChannelCount(int channelCount) {
        mChannelCount = channelCount;
    }
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
    public void setMusicPath(String musicPath, String p1) {
        mMusicPath = musicPath;
    }
    public void setMusicPitch(int musicPitch) {
        mMusicPitch = musicPitch;
    }
    public void setMusicVolume(float musicVolume) {
        mMusicVolume = musicVolume;
    }
    public void setMuted(boolean muted) {
        mMuted = muted;
    }
    public void setRotation(int rotation) {
        mRotation = rotation;
    }
    public void setStartPoint(long startPoint) {
        mStartPoint = startPoint;
    }
    public void startRecording() {
    }
    public void stopRecording() {
    }
    public void updateVideoBitrate(int bitrate) {
    }
}
