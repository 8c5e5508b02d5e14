package com.tencent.iliveroom;

import java.util.List;

/**
 * Audio delegate with every callback empty, plus speaker volumes and music playback events.
 */
public class TXILiveRoomAudioDelegateAdapter extends TXILiveRoomAudioDelegate {
    public void onReportAudioVolumeIndicationOfSpeakers(List<TXIAudioVolumeInfo> userVolumes) {
    }

    public void onMusicPlayBegin() {
    }

    public void onMusicPlayFinish() {
    }

    public void onMusicPlayError(int errCode) {
    }
}
