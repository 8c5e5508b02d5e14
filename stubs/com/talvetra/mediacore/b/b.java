// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.b;

import com.talvetra.mediacore.audio.AudioVolumeWeight;

/** RTC audio event handler for one speaker at a time: volume reports (none are reported on this build). */
public class b {
    public b() {
    }
    public void onAudioVolumeIndication(AudioVolumeWeight[] speakers, int totalVolume) {
    }
}
