/*
 * Contract for a room session: connection and live state, speaker and mute control, room and
 * channel info, and requests for users, gifts, comments, mic, moderation, follows, logs and ranks.
 * The request methods take string parameter maps and report back through a RoomCallback with a
 * code, a status and a payload. This interface does not fix which keys each map needs.
 */
package com.talvetra.baseroom.f;

import androidx.annotation.UiThread;

import com.talvetra.baseroom.callback.RoomCallback;
import com.talvetra.baseroom.im.protocol.ImConnection;
import com.pelrotia.matchmaker.bean.ChannelInfoBean;

import java.util.Map;

public interface RoomApi {

    boolean isConnected();



    /**
     * 获取房间当前的状态
     */
    int getRoomState();


    /**
     * 设置扬声器状态
     * @param on true: 扬声器; false: 听筒
     */
    @UiThread
    void setSpeakerOn(boolean on);

    @UiThread
    void notifyStatus(String source, String label, int status);

    void fetchRoomInfo(Map<String, String> params, RoomCallback callback);

    void setRoomType(int roomType);

    String getUserId();

    void setMuted(boolean muted);

    void queryUserList(Map<String, String> params, RoomCallback callback);

    void setServerType(int serverType);

    void sendGift(Map<String, String> params, RoomCallback callback);

    void sendComment(Map<String, String> params, RoomCallback callback);

    void requestMic(Map<String, String> params, RoomCallback callback);

    void applyMic(Map<String, String> params, RoomCallback callback);

    void kickUser(Map<String, String> params, RoomCallback callback);

    void muteUser(Map<String, String> params, RoomCallback callback);

    void banUser(Map<String, String> params, RoomCallback callback);

    void unmuteUser(Map<String, String> params, RoomCallback callback);

    void followUser(Map<String, String> params, RoomCallback callback);

    void unfollowUser(Map<String, String> params, RoomCallback callback);

    /**
     * Unlike the other requests, it also takes the ImConnection that the media channel is bound
     * to.
     */
    void bindMediaChannel(Map<String, String> params, ImConnection connection, RoomCallback callback);

    boolean isLive();

    void updateChannelInfo(ChannelInfoBean bean);

    Map<String, Object> getRoomInfo();

    void reportLog(Map<String, String> params, RoomCallback callback);

    void queryGiftList(Map<String, String> params, RoomCallback callback);

    void queryRankList(Map<String, String> params, RoomCallback callback);

}
