/*
 * Read-only timing values as longs; Recorder.setTiming receives an implementation of it.
 */
package com.dorviria.pipline.MomoInterface.control;

/**
 * Timing control interface
 * 时序控制接口
 */
public interface TimingInfo {
    long getStartTimeUs();

    long getEndTimeUs();

    long getElapsedTime();

    long getPauseTime();

    long getTimestamp();

    long getOffset();
}
