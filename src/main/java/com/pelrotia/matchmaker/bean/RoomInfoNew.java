/*
 * Groups call details (a call status, a price, a free count and a sender id) with a nested Remote
 * record holding the other user's profile strings, free times and Medal list.
 */
package com.pelrotia.matchmaker.bean;

import java.util.ArrayList;

public class RoomInfoNew {

    public String callStatus;
    public String price;
    public int freeCount;
    public Remote remote;
    public long sender;

    public static class Remote{
        public String age;
        public String avatarUrl;
        public String realFlag;
        public String realPersonStatus;
        public String sex;
        public String userName;
        public String iconUrl;
        public String iconBorder;
        public int freeTimes;
        public ArrayList<Medal> medals;
    }
}
