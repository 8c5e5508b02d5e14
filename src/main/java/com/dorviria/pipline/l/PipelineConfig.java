/*
 * Holds pipeline settings on top of the inherited camera configuration, mostly as public mutable
 * fields whose defaults are set at construction. Four fields are private and reach callers only
 * through accessors, where the retry and thread setters reject values below one and keep the
 * earlier value.
 */
package com.dorviria.pipline.l;

import com.core.glcore.config.CameraConfig;
import com.dorviria.pipline.MomoInterface.MomoPipeline;

public class PipelineConfig extends CameraConfig {

    // ========== 基础配置 ==========
    public int width;
    public int height;
    public int fpsLimit = 20;
    public int minFps = 15;
    public boolean useHardware = false;
    public boolean useAudio = false;
    public boolean loopPlayback = false;
    public boolean autoStart = false;
    public long connectTimeoutMs = 2000;
    public long readTimeoutMs = 5000;
    public long retryIntervalSec = 5;
    public boolean stopOnError = false;
    /**
     * Defaults to -1, while int fields with no initializer, such as width, height and bitrate,
     * start at 0.
     */
    public int targetIndex = -1;
    public int[] resolutions;
    public float zoomRatio;
    // ========== 输入输出配置 ==========
    public String inputPath;
    public String outputPath;
    public String extraParam;

    // ========== 解码配置 ==========
    public MomoPipeline.DecodeType decodeType;

    // ========== 其他字段 ==========
    private int maxRetries = 5;
    private int threadCount = 6;
    public int bitrate;
    public int keyFrameInterval;

    public boolean debugEnabled = false;
    public String tag = null;

    public int queueSize = 15;

    private boolean paused = false;
    private boolean muted = false;

    public long pollIntervalMs = 1000;


    // ========== Getter/Setter ==========
    public int getMaxRetries() {
        return maxRetries;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Exposes the muted flag as an int: 1 when muted, 0 otherwise.
     */
    public int getMutedValue() {
        return muted ? 1 : 0;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setMaxRetries(int maxRetries) {
        // Zero or negative counts are silently ignored, so setMaxRetries(0) leaves the field at
        // its last accepted value, initially 5.
        if (maxRetries > 0) {
            this.maxRetries = maxRetries;
        }
    }

    public void setThreadCount(int threadCount) {
        // Same guard as the retry setter: setThreadCount(-2) leaves the count at 6 or at whatever
        // value was accepted before.
        if (threadCount > 0) {
            this.threadCount = threadCount;
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
