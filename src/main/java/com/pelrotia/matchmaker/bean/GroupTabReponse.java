/*
 * Serializable description of one group tab: group identity and counts, owner, unread count,
 * empty-state flag and member list. Both the member list and the owner use the nested GroupMember
 * type.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupTabReponse implements Serializable {

    public int groupType;
    public int inner;
    public int unreadCount;
    public String groupId;
    public String groupName;
    public String type;
    public String name;
    public int maleNum;
    public int femaleNum;
    public int status;
    public String iconUrl;
    public String ownerId;
    public String icon;
    public boolean isShowEmpty;
    public ArrayList<GroupMember> groupMember;

    public String desc;
    public int iconStatus;//icon边框标识 使用 0 none  1 price
    public String titleName ;//标题
    public int titleType ;  // 标题标识title使用 0 none  1 price
    public String ownerIconUrl;
    public GroupMember owner;

    public GroupTabReponse() {
    }

    /**
     * Must stay Serializable because it is reached through groupMember and owner; otherwise
     * serializing the outer object throws NotSerializableException.
     */
    public static class GroupMember implements Serializable {

        public boolean checkType;
        public String address;
        public String height;
        public String iconUrl;
        public int sex;
        public int status;
        public String uid;
        public int age;
        public String userName;
    }
}
