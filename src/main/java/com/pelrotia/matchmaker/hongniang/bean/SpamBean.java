/*
 * Holds a spam result with an untyped owner and group member, a list of uid and status pairs, and
 * a list of user profiles; the outer fields have getters and setters.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.util.List;

public class SpamBean {

    /**
     * owner and groupMember are declared as Object, so callers must check and cast whatever was
     * stored in them.
     */
    private Object owner;
    private Object groupMember;
    /**
     * The getters return these lists as stored, not as copies.
     */
    private List<UsersBean> spamUsers;
    private List<ProfilesBean> profiles;

    public Object getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(Object groupMember) {
        this.groupMember = groupMember;
    }

    public List<ProfilesBean> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<ProfilesBean> profiles) {
        this.profiles = profiles;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    public void setSpamUsers(List<UsersBean> spamUsers) {
        this.spamUsers = spamUsers;
    }


    public Object getOwner() {
        return owner;
    }


    public List<UsersBean> getSpamUsers() {
        return spamUsers;
    }


    /**
     * profiles is not included in this text.
     */
    @Override
    public String toString() {
        return "SpamBean{" +
                "owner=" + owner +
                ", groupMember=" + groupMember +
                ", spamUsers=" + spamUsers +
                '}';
    }

    /**
     * Pairs a uid with an int status through plain getters and setters.
     */
    public static class UsersBean {

        private String uid;
        private int status;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

    /**
     * Public fields with no accessors, unlike UsersBean; height and status are ints while age is a
     * String.
     */
    public static class ProfilesBean {
        public String sex;          // 性别
        public String icon;         // 头像 id
        public String userName;     // 昵称
        public String age;          // 年龄
        public String uid;          // 用户id
        public int height;          // 身高
        public String cityName;     // 城市名
        public String provinceName; // 省份名
        public int status;          // 状态
        public String address;
        public String iconUrl;
    }
}
