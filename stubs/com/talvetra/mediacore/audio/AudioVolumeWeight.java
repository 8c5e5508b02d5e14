// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.audio;

public class AudioVolumeWeight {
    public Object length;
    public Object uid;
    public Object volume;
    public AudioVolumeWeight() {
    }
}
