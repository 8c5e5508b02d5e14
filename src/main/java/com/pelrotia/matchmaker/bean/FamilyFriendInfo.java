package com.pelrotia.matchmaker.bean;

/**
 * A friend and the family they belong to.
 */
public class FamilyFriendInfo {
    public String userName;
    public String avatar;
    public String intimacyLvUrl;
    public String familyId;
    public int guestOpen;
    public String familyName;
    public String familyAvatar;
    public int count;
    public int femaleCount;
    public int maleCount;
}
