package com.talvetra.baseroom.media;

import com.talvetra.baseroom.config.Configurable;

/**
 * Read-only view of stream and media settings; MediaConfig supplies defaults for several values.
 */
public interface MediaSettings extends Configurable {
    int getFrameRate();
    int getVideoWidth();
    boolean isVideoEnabled();
    String getSessionId();
    int getMaxBitrate();
    String getPushUrl();
    String getBackupUrl();
    String getTokenUrl();
    String getChannelId();
    int getSourceType();
    String getExtraParams();
    int getVideoBitrate();
    int getFps();
    int getAudioChannels();
    int getAudioSampleRate();
    int getVideoHeight();
    String getAuthToken();
    String getAppKey();
    String getUid();

    /** The local user's uid as a number; 0 when it is not numeric. */
    default int getLocalUid() {
        try {
            return Integer.parseInt(getUid());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whether the settings can be used; see {@link #isValid()}. */
    default boolean isAvailable() {
        return isValid();
    }
}
