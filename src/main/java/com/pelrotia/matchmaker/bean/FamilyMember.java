package com.pelrotia.matchmaker.bean;

/**
 * A page of family members or join requests.
 */
public class FamilyMember {
    public String index;
    public int remain;
    public java.util.List<FamilyMemberItem> infos;

    public static class FamilyMemberItem {
        public String uid;
        public String userName;
        public String avatar;
        public String sex;
        public String age;
        public String role;
        public String status;
        public String time;
        public String activeText;
    }
}
