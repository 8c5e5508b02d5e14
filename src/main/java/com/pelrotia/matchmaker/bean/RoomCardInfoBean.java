/*
 * Room card data: the master's uid, name and avatar, title, declaration, room number, follow state
 * as a String, room id and the displayed manager list.
 */
package com.pelrotia.matchmaker.bean;

import com.pelrotia.matchmaker.hongniang.bean.RoomAdminManageBean;

import java.util.List;

public class RoomCardInfoBean {

    public String masterUid;
    public String masterName;
    public String masterAvatar;
    public String title;
    public String declaration;
    public int roomNum;
    public String isFollow;
    public String roomId;
    public List<RoomAdminManageBean.ManageRoomListBean> managerList; // 房间显示管理员列表

}
