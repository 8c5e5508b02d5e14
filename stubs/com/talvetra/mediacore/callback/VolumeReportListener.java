// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.callback;

public class VolumeReportListener {
    public VolumeReportListener() {
    }
    public void onAudioVolumeIndication(com.talvetra.mediacore.audio.AudioVolumeWeight[] weights) {
    }
    public Object onAudioVolumeIndication(Object weights, Object count) {
        return null;
    }
}
