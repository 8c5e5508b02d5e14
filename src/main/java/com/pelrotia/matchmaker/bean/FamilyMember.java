package com.pelrotia.matchmaker.bean;

/**
 * A page of family members or join requests.
 */
public class FamilyMember {
    public int index;
    public int remain;
    public java.util.List<FamilyMemberItem> infos;

    public static class FamilyMemberItem {
        public String uid;
        public String userName;
        public String avatar;
        public int sex;
        public String age;
        public String role;
        public int status;
        public String time;
        public String activeText;
        public String provinceName;
        /** 0 member, 1 leader, 2 deputy leader, 3 elder. */
        public int type;
        public String onlineTimes;
        public int weekActive;
        public int totalActive;
        public long applyTime;
        public java.util.List<Medal> medals;
    }
}
