// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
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
