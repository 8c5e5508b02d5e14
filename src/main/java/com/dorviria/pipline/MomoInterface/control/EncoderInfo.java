/*
 * Declares getters named for audio, video and streaming statistics, returning long, int, String or
 * Object, plus a setRecorder hook and two generic queries keyed by int codes. Every default method
 * further down returns 0, 0L or null, so an implementation must supply only the abstract getters.
 */
package com.dorviria.pipline.MomoInterface.control;

/**
 * Encoder information interface
 * 编码器信息接口
 */
public interface EncoderInfo {
    long getAudioBytesWritten();

    int getAudioChannels();

    int getAudioSampleRate();

    long getVideoBytesWritten();

    int getAudioBitrate();

    long getAudioDroppedFrames();

    int getAudioFrameSize();

    long getAudioEncodedTime();

    int getAudioQueueSize();

    int getVideoFps();

    int getVideoHeight();

    int getVideoFrameCount();

    long getVideoDroppedFrames();

    int getVideoKeyInterval();

    long getVideoEncodedTime();

    long getFrameTimestamp();

    String getCodecName();

    long getTotalBytes();

    long getAudioEncoderSize();

    String getServerIpAddr();

    long getVideoEncoderSize();

    int getVideoWidth();

    long getAudioLatency();

    long getVideoLatency();

    long getNetworkDelay();

    long getUploadedBytes();

    int getRetryCount();

    long getStartTime();

    String getStreamUrl();

    long getCaptureTime();

    int getBufferedFrames();

    int getEncodeErrors();

    long getSendTime();

    long getRecvTime();

    long getDuration();

    int getVideoBitrate();

    int getRotation();

    int getPreviewFps();

    long getLastFrameTime();

    long getWriteTime();

    long getSyncOffset();

    int getAudioErrors();

    long getLatency();

    long getBufferTime();

    long getTimeBase();

    int getKeyFrames();

    long getQueueTime();

    /**
     * Recorder in turn declares setEncoderInfo, so the two can be wired in both directions;
     * nothing here requires either side to be set first.
     */
    void setRecorder(Recorder recorder);

    String formatInfo(int level, int type, Object param);

    /**
     * Same (int, int, Object) shape as getLongParam and getStringParam below, but abstract, so
     * every implementation must handle whatever codes it is passed.
     */
    long getInfo(int code, int index, Object param);

    /**
     * Defaults from here on return 0, 0L or null, so a caller cannot tell a statistic that was
     * never implemented from a real zero reading.
     */
    default long getAudioDataCount() {
        return 0L;
    }
    /**
     * Object-typed getters declare no concrete type, so callers must cast the result and first
     * check for null, which is what the default returns.
     */
    default Object getAudioEncodeCost() {
        return null;
    }
    default long getAudioEncodeTime() {
        return 0L;
    }
    default long getAudioProcessTime() {
        return 0L;
    }
    default Object getAudioPts() {
        return null;
    }
    default int getCameraDataTime() {
        return 0;
    }
    default long getCameraDataTimeTotal() {
        return 0L;
    }
    default Object getCaptureFps() {
        return null;
    }
    default Object getDroppedFrames() {
        return null;
    }
    default Object getEncodeFps() {
        return null;
    }
    default Object getEncoderType() {
        return null;
    }
    default String getGroupFactor() {
        return null;
    }
    /**
     * Returns 0L for any key, arg and extra, including a null extra.
     */
    default long getLongParam(int key, int arg, Object extra) {
        return 0L;
    }
    default int getNativeOutData() {
        return 0;
    }
    default int getObsoletedPush() {
        return 0;
    }
    default long getObsoletedPushTotal() {
        return 0L;
    }
    default long getOutputAudioBytes() {
        return 0L;
    }
    default long getOutputVideoBytes() {
        return 0L;
    }
    default Object getPushMode() {
        return null;
    }
    default Object getRenderFps() {
        return null;
    }
    default Object getRtt() {
        return null;
    }
    default long getSentBitrate() {
        return 0L;
    }
    default long getStartTimestamp() {
        return 0L;
    }
    default String getStringParam(int key, int arg, Object extra) {
        return null;
    }
    default Object getTargetBitrate() {
        return null;
    }
    default Object getVideoEncodeCost() {
        return null;
    }
    default long getVideoFramesPush() {
        return 0L;
    }
    default Object getVideoPts() {
        return null;
    }
    default Object getVideoQueueSize() {
        return null;
    }
    default int getVideoRatio() {
        return 0;
    }
}
