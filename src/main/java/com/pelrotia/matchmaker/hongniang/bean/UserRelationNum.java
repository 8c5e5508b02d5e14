/*
 * Holds four relation counts for a user (follows, fans, friends and guards), each with a plain
 * getter and setter.
 */
package com.pelrotia.matchmaker.hongniang.bean;

public class UserRelationNum {
    /**
     * Counts start at 0, and the setters store any int they are given with no range check.
     */
    private int followNum;
    private int fansNum;
    private int friendNum;
    private int guardNum;

    public int getFansNum() {
        return fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public int getGuardNum() {
        return guardNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public void setGuardNum(int guardNum) {
        this.guardNum = guardNum;
    }
}
