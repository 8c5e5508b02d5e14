package com.pelrotia.matchmaker.bean;

/**
 * One blacklisted user.
 */
public class BlackDataInfo {
    public String uid;
    public String userName;
    public String avatar;
    public String sex;
    public String age;
    public String time;

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return time;
    }
}
