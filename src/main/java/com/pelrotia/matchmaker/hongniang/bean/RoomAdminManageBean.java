/*
 * Holds a list of room admin entries, each with profile strings, a room id and two integer status
 * codes, in a Serializable form.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.io.Serializable;
import java.util.List;

public class RoomAdminManageBean  implements Serializable {

    /**
     * Java serialization of this object succeeds only if the List assigned here is itself
     * Serializable.
     */
    public List<ManageRoomListBean> managerList;

    /**
     * The nested entry implements Serializable itself.
     */
    public static class ManageRoomListBean implements Serializable {

        public String uid;
        public String avatar;
        public String name;
        public String sex;
        public String age;
        public String height;
        public int manageStatus;
        public int status;
        public String city;
        public String province;
        public String roomId;
    }
}
