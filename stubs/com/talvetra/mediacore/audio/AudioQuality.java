// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.audio;

public class AudioQuality implements Cloneable {
    /** 44.1 kHz, mono, 64 kbit/s. */
    public static final AudioQuality DEFAULT_AUDIO_QUALITY = new AudioQuality(44100, 1, 64000);
    public int bitRate;
    public int channelNum;
    public int samplingRate;
    public AudioQuality() {
    }
    public AudioQuality(int samplingRate, int channelNum, int bitRate) {
        this.samplingRate = samplingRate;
        this.channelNum = channelNum;
        this.bitRate = bitRate;
    }
    @Override
    public AudioQuality clone() {
        return new AudioQuality(samplingRate, channelNum, bitRate);
    }
}
