// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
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
