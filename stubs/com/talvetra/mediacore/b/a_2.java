// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.b;

import com.talvetra.mediacore.audio.AudioVolumeWeight;

/** RTC audio event handler: speakers' volume reports (none are reported on this build). */
public class a_2 {
    public a_2() {
    }
    public void onAudioVolumeIndication(AudioVolumeWeight[] speakers, int totalVolume) {
    }
}
