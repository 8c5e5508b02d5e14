// Stand-in for the media base SDK (audio players; not served): only the members this app calls; nothing is played.
package com.talvetra.mediabase;

public class AudioParameter {
    private int mNumChannels;
    private int mSampleBits;
    private int mSamplingRate;
    public AudioParameter() {
    }
    public void setNumChannels(int p0) {
        mNumChannels = p0;
    }
    public void setSampleBits(int p0) {
        mSampleBits = p0;
    }
    public void setSamplingRate(int p0) {
        mSamplingRate = p0;
    }
}
