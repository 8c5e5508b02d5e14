// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

public class MediaConfig {
    public MediaConfig() {
    }
    public Object getAudioPrepareMode() {
        return null;
    }
    private static final MediaConfig INSTANCE = new MediaConfig();

    public static MediaConfig getInstance() {
        return INSTANCE;
    }
    public Object getTranscodeAudioBitrate() {
        return null;
    }
    public Object isHighQuality() {
        return null;
    }
    public Object isPingPongEnabled() {
        return null;
    }
    public Object setPingPong(java.lang.Object p0) {
        return null;
    }
}
