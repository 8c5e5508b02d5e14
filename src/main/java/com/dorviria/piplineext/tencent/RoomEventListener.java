package com.dorviria.piplineext.tencent;

import com.tencent.iliveroom.TXILiveRoomDefine;

import java.util.ArrayList;

/**
 * Callbacks for room events. None has a default body, so an implementer must supply all of them.
 */
public interface RoomEventListener {
    void onEnterRoom(int errCode, String errMsg);
    void onExitRoom(int errCode, String errMsg);
    void onUserJoined(long reason, int errCode, String errMsg);
    void onUserLeft(long reason, int errCode, String errMsg);
    void onRoomClosed(String errMsg);
    void onAudioStarted(String userId,long streamId);
    void onAudioStopped(String userId,long streamId);
    void onVideoStarted(int reason,String userId);
    void onVideoStopped(long reason,int streamId,String userId);
    void onMuteChanged(String userId, long streamId, boolean mute);
    void onSpeakerChanged(int audioRoute,String errMsg);
    void onNetworkQuality(String userId, int quality, int delay);
    void onVideoFrameSize(String  userId, long reason, int width, int height, int errCode);
    void onStreamAdded( String streamId,long width,int height);
    void onStreamRemoved(String streamId, int width, String height);
    void onKickedOut(int errCode, String errMsg);
    void onRoomInfoUpdated(String roomInfo);
    void onRequestSent(String userId, long width, int streamId);
    /**
     * Delivers a raw byte payload from a user. The array is passed through as received.
     */
    void onDataReceived(String userId, long prevLSN, int i, byte[] data);
    void onMessageReceived(String userId, int i, String describe);
    /**
     * Gives the user id together with the full list of member statuses at the time of the update.
     */
    void onMemberListUpdated(String userId, ArrayList<TXILiveRoomDefine.TXILiveRoomStatus> memberList);
    void onError(int errCode, String errMsg);
    void onScreenShareChanged(String userId,long steamId,boolean isOn);

    void onPermissionChanged(String permission, long streamId, int i);
    void onReconnected(String userId, long streamId);
    void onTimeout(String result, int i, int i2);
    void onRecordFinished(String userId, long current, byte[] datas);

    default void onAudioMuted(String p0) {
    }
    default void onAudioMuted(String p0, long p1, boolean p2) {
    }
    default void onClearMixTranscodingConfig(int p0) {
    }
    default void onClearMixTranscodingConfig(int p0, String p1) {
    }
    default void onEvent(long p0) {
    }
    default void onEvent(long p0, int p1, String p2) {
    }
    default void onHasVideo(String p0) {
    }
    default void onHasVideo(String p0, long p1, int p2) {
    }
    default void onLog(String p0) {
    }
    default void onKickedOut(String roomId, long userId) {
    }
    default void onMemberIn(String p0) {
    }
    default void onMemberIn(String p0, long p1) {
    }
    default void onMemberOut(String p0) {
    }
    default void onMemberOut(String p0, long p1) {
    }
    default void onNoVideo(String p0) {
    }
    default void onNoVideo(String p0, long p1, int p2) {
    }
    default void onOtherRoomConnected(long p0) {
    }
    default void onOtherRoomConnected(long p0, int p1, String p2) {
    }
    default void onOtherRoomDisconnected(int p0) {
    }
    default void onOtherRoomDisconnected(int p0, String p1) {
    }
    default void onRecvMessage(String p0) {
    }
    default void onRecvMessage(String p0, long p1, byte[] p2) {
    }
    default void onRecvStreamMessage(String p0) {
    }
    default void onRecvStreamMessage(String p0, long p1, int p2, byte[] p3) {
    }
    default void onRoleChanged(String p0) {
    }
    default void onRoleChanged(String p0, int p1, int p2) {
    }
    default void onRoomEntered(String p0) {
    }
    default void onRoomEntered(String p0, int p1, String p2) {
    }
    default void onRoomQuited(String p0) {
    }
    default void onRoomQuited(String p0, int p1, String p2) {
    }
    default void onSetMixTranscodingConfig(int p0) {
    }
    default void onSetMixTranscodingConfig(int p0, String p1) {
    }
    default void onStartPlay(String p0) {
    }
    default void onStartPlay(String p0, long p1, int p2) {
    }
    default void onStartPublishCdnStream(int p0) {
    }
    default void onStartPublishCdnStream(int p0, String p1) {
    }
    default void onStatus(String p0, java.util.ArrayList<com.tencent.iliveroom.TXILiveRoomDefine.TXILiveRoomStatus> p1) {
    }
    default void onStopPublishCdnStream(int p0) {
    }
    default void onStopPublishCdnStream(int p0, String p1) {
    }
    default void onStreamMessageError(String p0) {
    }
    default void onStreamMessageError(String p0, long p1, int p2, int p3, int p4) {
    }
    default void onVideoMuted(String p0) {
    }
    default void onVideoMuted(String p0, long p1, boolean p2) {
    }
    default void onVideoQosChanged(String p0) {
    }
    default void onVideoQosChanged(String p0, int p1, int p2) {
    }
    default void onWarning(long p0) {
    }
    default void onWarning(long p0, int p1, String p2) {
    }
}
