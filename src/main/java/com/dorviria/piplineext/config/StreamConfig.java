/*
 * Extends the pipeline config with public session, room, size, retry and log fields that callers
 * read and write directly. Only the log interval, the log extra text and the room id also have
 * small mutator methods.
 */
package com.dorviria.piplineext.config;

import com.dorviria.pipline.l.PipelineConfig;

public class StreamConfig extends PipelineConfig {
    public boolean cameraEnabled;
    public int userRole;
    public String token;
    public long sessionId;
    public String roomId;
    public boolean audioOnly;
    public String nickname = "";
    public int width2;
    public int height2;
    public int retryCount = 0;
    public int maxRetries2 = 10;

    // Log settings copied from the media log config.
    public boolean mixEnabled;
    public int logLevel;
    public int logTimeout;
    public boolean logDebug;
    public int logRetries;
    public int logInterval;
    public String logExtra;

    public void setLogInterval(int interval) {
        logInterval = interval;
    }

    public void setLogExtra(String extra) {
        logExtra = extra;
    }

    /**
     * Replaces two inherited defaults at construction; what they control is defined in the parent
     * config class.
     */
    public StreamConfig() {
        mDynamicTvProfile = 2;
        mDynamicEmpty = 10;
    }

    public void clearRoomId() {
        roomId = null;
    }

}
