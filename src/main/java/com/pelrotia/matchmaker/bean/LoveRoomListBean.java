/*
 * List of paired-user rows. remain is a boolean here but a String on each item, and each item has
 * a receive flag plus a text explaining why it cannot receive.
 */
package com.pelrotia.matchmaker.bean;

import java.util.List;

public class LoveRoomListBean {

    public boolean remain;
    public List<LoveRoomItem> list;

    public static class LoveRoomItem {

        public String remain;
        public String remoteUid;
        public String userName;
        public String remoteUserName;
        public String userAvatar;
        public String remoteUserAvatar;
        public String remoteSex;
        public boolean canReceive;
        public String noReceiveDetail;
    }
}
