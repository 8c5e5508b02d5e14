package com.tencent.iliveroom;

/**
 * TXILiveRoomAudioDelegate 音频数据回调代理
 */
public class TXILiveRoomAudioDelegate {
    /**
     * 本地麦克风采集的音频帧数据回调
     *
     * @param audioFrame 音频帧
     *
     * @return 默认实现返回 true
     *
     */
    public boolean onRecordAudioFrame(TXILiveRoomDefine.TXILiveRoomAudioFrame audioFrame) {
        // The base class returns true for every audio frame callback. A subclass that overrides
        // only some of them keeps true for the rest.
        return true;
    }

    /**
     * 本地扬声器播放的音频帧数据回调
     *
     * @param audioFrame 音频帧
     *
     * @return 默认实现返回 true
     *
     */
    public boolean onPlaybackAudioFrame(TXILiveRoomDefine.TXILiveRoomAudioFrame audioFrame) {
        // Same default as onRecordAudioFrame: returns true and leaves the frame untouched.
        return true;
    }

    /**
     * 远端用户音频流的播放音频帧数据回调
     *
     * @param userId 音频源用户ID
     * @param audioFrame 音频帧
     *
     * @return 默认实现返回 true
     *
     */
    public boolean onPlayPcmData(long userId, TXILiveRoomDefine.TXILiveRoomAudioFrame audioFrame) {
        // Called per remote user, identified by userId. The default returns true without reading
        // the frame.
        return true;
    }


    /**
     * 音效播放结束的回调
     */
    public void onEffectPlayFinish(int effectId) {

    }

    /**
     * 音效播放出错的回调
     */
    public void onEffectPlayError(int effectId, int errorCode) {

    }
}
