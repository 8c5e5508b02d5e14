// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.mediacore.audio;

public class AudioVolumeWeight {
    public Object length;
    public Object uid;
    public Object volume;
    public AudioVolumeWeight() {
    }
}
