// Stand-in for the media base SDK (audio players; not served): only the members this app calls; nothing is played.
package com.talvetra.mediabase;

public class AudioParameter {
    private int mNumChannels;
    private int mSampleBits;
    private int mSamplingRate;
    public AudioParameter() {
    }
    public void setNumChannels(int numChannels) {
        mNumChannels = numChannels;
    }
    public void setSampleBits(int sampleBits) {
        mSampleBits = sampleBits;
    }
    public void setSamplingRate(int samplingRate) {
        mSamplingRate = samplingRate;
    }
}
