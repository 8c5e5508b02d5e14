package com.tencent.iliveroom;

/**
 * Room delegate with every callback empty, including the adapter's own kick-out, quality and
 * playback events.
 */
public class TXILiveRoomDelegateAdapter extends com.tencent.adapter.TXILiveRoomDelegateAdapter {

    public void onKickOut(String roomId, long userId) {
    }

    public void onRoomVideoQosChanged(String roomId, int level, int network) {
    }

    public void onVideoPlay(String roomId, long userId) {
    }
}
