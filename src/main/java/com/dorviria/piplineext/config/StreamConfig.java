package com.dorviria.piplineext.config;

import com.dorviria.pipline.l.PipelineConfig;

/**
 * The constructor overrides two base defaults; retryCount starts at 0 with maxRetries2 at 10.
 */
public class StreamConfig extends PipelineConfig {
    public boolean cameraEnabled;
    public int userRole;
    public String token;
    public long sessionId;
    public String roomId;
    public boolean audioOnly;
    /**
     * Starts as an empty string rather than null.
     */
    public String nickname = "";
    public int width2;
    public int height2;
    public int retryCount = 0;
    public int maxRetries2 = 10;

    public StreamConfig() {
        mDynamicTvProfile = 2;
        mDynamicEmpty = 10;
    }

    public void clearRoomId() {
        roomId = null;
    }

}
