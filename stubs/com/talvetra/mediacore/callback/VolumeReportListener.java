// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.mediacore.callback;

public class VolumeReportListener {
    public VolumeReportListener() {
    }
    public void onAudioVolumeIndication(com.talvetra.mediacore.audio.AudioVolumeWeight[] p0) {
    }
    public Object onAudioVolumeIndication(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
