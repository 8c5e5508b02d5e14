/*
 * Plain data holder with private fields and getter/setter pairs, except followFlag, which is a
 * public field read and written directly. Boolean accessors use the is-prefix, as in isOwnerFlag,
 * while the others use get.
 */
package com.pelrotia.matchmaker.bean;

public class EmptyRoomBean {
    private int heatValue;
    private int masterSeatTime;
    private int onlineNum;
    private String owner;
    private String ownerAvatar;
    private String ownerSex;
    private boolean ownerFlag;
    private boolean friendFlag;
    /**
     * No accessor exists for followFlag, so code outside this class can reach it only as a field.
     */
    public  boolean followFlag;//是否关注 false 未关注 true 已关注

    /**
     * serverType has both accessors and stays 0 until it is set.
     */
    private int serverType;

    public boolean isOwnerFlag() {
        return ownerFlag;
    }

    public void setOwnerFlag(boolean ownerFlag) {
        this.ownerFlag = ownerFlag;
    }

    public boolean isFriendFlag() {
        return friendFlag;
    }

    public void setFriendFlag(boolean friendFlag) {
        this.friendFlag = friendFlag;
    }

    /**
     * Int fields default to 0 and String fields to null until their setter is called.
     */
    public int getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(int heatValue) {
        this.heatValue = heatValue;
    }

    public int getMasterSeatTime() {
        return masterSeatTime;
    }

    public void setMasterSeatTime(int masterSeatTime) {
        this.masterSeatTime = masterSeatTime;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public String getOwnerSex() {
        return ownerSex;
    }

    public void setOwnerSex(String ownerSex) {
        this.ownerSex = ownerSex;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }
}
