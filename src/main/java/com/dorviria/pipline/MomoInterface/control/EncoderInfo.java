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

    void setRecorder(Recorder recorder);

    String formatInfo(int level, int type, Object param);

    long getInfo(int code, int index, Object param);
}
