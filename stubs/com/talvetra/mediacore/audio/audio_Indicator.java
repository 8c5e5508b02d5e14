// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.audio;

import com.talvetra.mediacore.source.VideoSource;

/** Volume indication of the local and RTC audio; no audio is measured here. */
public class audio_Indicator {
    private int userId;
    private boolean muted;

    public void setUserID(int userId) {
        this.userId = userId;
    }

    public void addMRtcAudioHandler(VideoSource source) {
    }

    public void putAudioData(byte[] data) {
    }

    public void enableAudioVolumeIndication(int interval, int smooth) {
    }

    public void muteAudio(boolean mute) {
        this.muted = mute;
    }

    public void release() {
    }
}
