/*
 * Holds one page of rooms plus a ranking list, with index and remain counters and a rank location
 * and URL. Each Room is a list entry whose item type, set through setItemType, tells a multi-type
 * adapter from the com.chad.library package whether to draw a room row (TYPE_ROOM, 0) or a line
 * row (TYPE_LINE, 1). Room equality depends only on roomid. Member is a small name, icon and sex
 * record used both for room members and for rankings.
 */
package com.pelrotia.matchmaker.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class RoomCenterResponse {

    public int index;
    public int remain;
    public int rankLocation;
    public String rankUrl;
    public ArrayList<Room> infos;
    public ArrayList<Member> ranks;

    public static class Room implements MultiItemEntity {
        public static final int TYPE_ROOM = 0;
        public static final int TYPE_LINE = 1;

        /**
         * Starts at 0, which is TYPE_ROOM, so a Room draws as a room row until setItemType assigns
         * TYPE_LINE.
         */
        private int itemType;

        public String roomid;
        public String roomName;
        public String roomMode;
        public int status;
        public String address;
        public int count;
        public String uid;
        public int ownerSex;
        public String userName;
        public String age;
        public String height;
        public String icon;
        public String iconUrl;
        public String makerStar;
        public int userSex;
        public String logInfo;
        public int vipFlag;
        public int vipFlagV2;

        public String matchName;
        public String matchIcon;
        public String matchIconUrl;
        public String matchUid;

        public String tagText;
        public String tagUrl;

        public ArrayList<Member> members;
        public ArrayList<Member> ranks;

        @Override
        public String toString() {
            return "Room{" +
                    "roomid='" + roomid + '\'' +
                    '}';
        }

        /**
         * Compares only roomid, with null equal to null, so list lookups such as contains or
         * indexOf match two Rooms with the same id even when every other field differs.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Room)) return false;
            Room room = (Room) o;
            return roomid == null ? room.roomid == null : roomid.equals(room.roomid);
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }

    public static class Member{
        public String userName;
        public String icon;
        public String userSex;
    }
}
