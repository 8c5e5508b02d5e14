/*
 * Serializable set of room-creation data: a maker flag, a super-room flag, id, URL and switch, a
 * plain URL, friend room titles and a list of RoomAdminManageBean.ManageRoomListBean entries.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房间主题、超级房间
 */
public class CreateRoomBean implements Serializable {

    public int makerFlag;
    public String superRoomFlag;
    public String superRoomUrl;
    public String url;
    public String superRoomId;
    public int superRoomSwitch;
    public List<String> friendRoomTitles;
    public List<RoomAdminManageBean.ManageRoomListBean> manageRoomList;
}
