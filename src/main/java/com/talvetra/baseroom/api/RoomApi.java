package com.talvetra.baseroom.api;

import com.pelrotia.matchmaker.bean.ChannelInfoBean;
import com.talvetra.baseroom.callback.RoomCallback;
import com.talvetra.baseroom.im.protocol.ImConnection;

import java.util.Map;

/**
 * Room operations. Requests take string params and report their outcome through a RoomCallback.
 */
public interface RoomApi {

    boolean isMediaConnected();

    void setChannelInfo(ChannelInfoBean bean);

    String getUserId();

    int getMediaStatus();

    boolean isRoomJoined();

    /**
     * 刷新房间详情
     */
    void refreshRoomDetail(boolean refresh);

    Map<String, Object> getRoomData();

    void joinRoom(Map<String, String> params, ImConnection connection, RoomCallback callback);

    void createRoom(Map<String, String> params, RoomCallback callback);

    /**
     * 被服务端强制退出房间
     */
    void forceExitRoom(String message, String roomId, int reason);

    void exitRoom(Map<String, String> params, RoomCallback callback);

    void applyUpSeat(Map<String, String> params, RoomCallback callback);

    void cancelApplyUpSeat(Map<String, String> params, RoomCallback callback);

    void rejectApplyUpSeat(Map<String, String> params, RoomCallback callback);

    void confirmApplyUpSeat(Map<String, String> params, RoomCallback callback);

    void inviteUpSeat(Map<String, String> params, RoomCallback callback);

    void rejectInviteUpSeat(Map<String, String> params, RoomCallback callback);

    void confirmInviteUpSeat(Map<String, String> params, RoomCallback callback);

    void leaveSeat(Map<String, String> params, RoomCallback callback);

    void directUpSeat(Map<String, String> params, RoomCallback callback);

    void openMicrophone(Map<String, String> params, RoomCallback callback);

    void muteMicrophone(Map<String, String> params, RoomCallback callback);

    void clearCandidateQueue(Map<String, String> params, RoomCallback callback);

    void forbidSpeak(Map<String, String> params, RoomCallback callback);

    void setMediaEnabled(boolean enabled);

    void onAppForeground(int entryType);

    void onAppBackground(int entryType);
}
