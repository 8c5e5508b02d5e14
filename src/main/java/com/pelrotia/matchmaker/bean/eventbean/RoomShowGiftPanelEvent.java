package com.pelrotia.matchmaker.bean.eventbean;

/**
 * Event: open the gift panel in a room for a user.
 */
public class RoomShowGiftPanelEvent {
    public String userId;
    public String avatar;
    public String nickname;
    public int makerFlag;

    public RoomShowGiftPanelEvent(String userId, String avatar, String nickname, int makerFlag) {
        this.userId = userId;
        this.avatar = avatar;
        this.nickname = nickname;
        this.makerFlag = makerFlag;
    }

}
