/*
 * Declares what a video encoder must offer: start, stop and an isFinished check, track setup
 * through addTrack and setTrackIndex, and several ways to hand it timestamped ByteBuffer data.
 */
package com.dorviria.pipline.meidautil;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * 功能描述:
 * 视频编码器抽象接口
 */
public interface VideoEncoder {

    String getName();

    void start();

    int addTrack(MediaFormat mediaFormat, int tag);

    void stop();

    void setTrackIndex(int trackIndex);

    /**
     * BufferInfo gives the sample's offset, size, presentation time and flags within the buffer.
     */
    boolean writeSampleData(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);

    boolean encodeFrame(ByteBuffer buffer, long timestamp);

    boolean feedInput(ByteBuffer buffer, long timestamp);

    boolean offerBuffer(ByteBuffer buffer);

    boolean hasRemaining(ByteBuffer buffer);

    void releaseBuffer(ByteBuffer buffer);

    void queueInput(ByteBuffer buffer, long timestamp);

    boolean isFinished();
}
