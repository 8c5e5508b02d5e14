// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

public class MediaConfig {
    public MediaConfig() {
    }
    public int getAudioPrepareMode() {
        return 0;
    }
    private static final MediaConfig INSTANCE = new MediaConfig();

    public static MediaConfig getInstance() {
        return INSTANCE;
    }
    public int getTranscodeAudioBitrate() {
        return 0;
    }
    public boolean isHighQuality() {
        return false;
    }
    public boolean isPingPongEnabled() {
        return false;
    }
    public Object setPingPong(Object enabled) {
        return null;
    }
}
