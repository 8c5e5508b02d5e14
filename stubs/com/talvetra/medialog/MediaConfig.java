// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.medialog;

public class MediaConfig {
    public MediaConfig() {
    }
    public Object getAudioPrepareMode() {
        return null;
    }
    public static boolean getInstance() {
        return false;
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
