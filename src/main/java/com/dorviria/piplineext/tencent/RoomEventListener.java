/*
 * Declares callbacks for room, member, stream, media and message events. The first group of
 * methods is abstract, so an implementer must provide every one of them, while every method from
 * onAudioMuted down has an empty default body. Many defaults come in pairs of overloads, one
 * taking only a room id or code and one carrying full details, and neither overload calls the
 * other.
 */
package com.dorviria.piplineext.tencent;

import com.tencent.iliveroom.TXILiveRoomDefine;

import java.util.ArrayList;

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
    void onDataReceived(String userId, long prevLSN, int i, byte[] data);
    void onMessageReceived(String userId, int i, String describe);
    /**
     * memberList holds status entries of the room library's own type and is passed as an ArrayList
     * rather than a List.
     */
    void onMemberListUpdated(String userId, ArrayList<TXILiveRoomDefine.TXILiveRoomStatus> memberList);
    void onError(int errCode, String errMsg);
    void onScreenShareChanged(String userId,long steamId,boolean isOn);

    /**
     * These four are still abstract even though they are set apart from the group above.
     */
    void onPermissionChanged(String permission, long streamId, int i);
    void onReconnected(String userId, long streamId);
    void onTimeout(String result, int i, int i2);
    void onRecordFinished(String userId, long current, byte[] datas);

    /**
     * Overriding one overload of a pair does not cover the other, which keeps its empty body, so
     * an implementer must override the exact signature that the caller invokes.
     */
    default void onAudioMuted(String roomId) {
    }
    default void onAudioMuted(String roomId, long userId, boolean muted) {
    }
    default void onClearMixTranscodingConfig(int errCode) {
    }
    default void onClearMixTranscodingConfig(int errCode, String errMsg) {
    }
    default void onEvent(long uid) {
    }
    default void onEvent(long uid, int type, String error) {
    }
    default void onHasVideo(String roomId) {
    }
    default void onHasVideo(String roomId, long tinyId, int type) {
    }
    default void onLog(String message) {
    }
    /**
     * This overload has a default body and different parameters from the abstract onKickedOut(int,
     * String), so implementing that one leaves this one empty.
     */
    default void onKickedOut(String roomId, long userId) {
    }
    default void onMemberIn(String roomId) {
    }
    default void onMemberIn(String roomId, long userId) {
    }
    default void onMemberOut(String roomId) {
    }
    default void onMemberOut(String roomId, long userId) {
    }
    default void onNoVideo(String roomId) {
    }
    default void onNoVideo(String roomId, long tinyId, int type) {
    }
    default void onOtherRoomConnected(long user) {
    }
    default void onOtherRoomConnected(long user, int errCode, String errMsg) {
    }
    default void onOtherRoomDisconnected(int errCode) {
    }
    default void onOtherRoomDisconnected(int errCode, String errMsg) {
    }
    default void onRecvMessage(String roomId) {
    }
    default void onRecvMessage(String roomId, long userId, byte[] msg) {
    }
    default void onRecvStreamMessage(String roomId) {
    }
    default void onRecvStreamMessage(String roomId, long userId, int messageId, byte[] msg) {
    }
    default void onRoleChanged(String roomId) {
    }
    default void onRoleChanged(String roomId, int oldRoleType, int newRoleType) {
    }
    default void onRoomEntered(String roomId) {
    }
    default void onRoomEntered(String roomId, int errCode, String errMsg) {
    }
    default void onRoomQuited(String roomId) {
    }
    default void onRoomQuited(String roomId, int errCode, String errMsg) {
    }
    default void onSetMixTranscodingConfig(int errCode) {
    }
    default void onSetMixTranscodingConfig(int errCode, String errMsg) {
    }
    default void onStartPlay(String roomId) {
    }
    default void onStartPlay(String roomId, long tinyId, int type) {
    }
    default void onStartPublishCdnStream(int errCode) {
    }
    default void onStartPublishCdnStream(int errCode, String errMsg) {
    }
    /**
     * Like onLog, this has no paired overload; it takes the same status element type as
     * onMemberListUpdated.
     */
    default void onStatus(String roomId, java.util.ArrayList<com.tencent.iliveroom.TXILiveRoomDefine.TXILiveRoomStatus> array) {
    }
    default void onStopPublishCdnStream(int errCode) {
    }
    default void onStopPublishCdnStream(int errCode, String errMsg) {
    }
    default void onStreamMessageError(String roomId) {
    }
    default void onStreamMessageError(String roomId, long userId, int messageId, int seq, int errCode) {
    }
    default void onVideoMuted(String roomId) {
    }
    default void onVideoMuted(String roomId, long userId, boolean muted) {
    }
    default void onVideoQosChanged(String roomId) {
    }
    default void onVideoQosChanged(String roomId, int qos, int qualityLevel) {
    }
    /**
     * onWarning and onEvent are keyed by a long uid rather than a room id, and their short forms
     * carry only that uid.
     */
    default void onWarning(long uid) {
    }
    default void onWarning(long uid, int warnCode, String warnMsg) {
    }
}
