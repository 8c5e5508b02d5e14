// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.mediacore.audio;

public class AudioQuality {
    public static int DEFAULT_AUDIO_QUALITY;
    public Object bitRate;
    public Object channelNum;
    public Object samplingRate;
    public AudioQuality() {
    }
    public Object clone() {
        return null;
    }
}
