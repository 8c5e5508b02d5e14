/*
 * Declares four audio callbacks with empty bodies, so a subclass overrides only the ones it
 * handles.
 */
package com.tencent.adapter;

import com.tencent.iliveroom.TXILiveRoomAudioDelegate;

import java.util.List;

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
