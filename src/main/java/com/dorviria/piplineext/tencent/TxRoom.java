package com.dorviria.piplineext.tencent;

public class TxRoom {
    private int mAudioCacheTime;
    private int mVideoCacheTime;
    public TxRoom() {
    }
    public com.tencent.iliveroom.TXILiveRoomDefine.TXILiveRoomAVStatistic getStatistic() {
        return null;
    }
    public void setAudioCacheTime(int audioCacheTime) {
        mAudioCacheTime = audioCacheTime;
    }
    public void setVideoCacheTime(int videoCacheTime) {
        mVideoCacheTime = videoCacheTime;
    }
}
