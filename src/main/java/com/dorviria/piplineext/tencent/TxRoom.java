package com.dorviria.piplineext.tencent;

public class TxRoom {
    private int mAudioCacheTime;
    private int mVideoCacheTime;
    public TxRoom() {
    }
    public com.tencent.iliveroom.TXILiveRoomDefine.TXILiveRoomAVStatistic getStatistic() {
        return null;
    }
    public void setAudioCacheTime(int p0) {
        mAudioCacheTime = p0;
    }
    public void setVideoCacheTime(int p0) {
        mVideoCacheTime = p0;
    }
}
