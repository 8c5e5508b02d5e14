/*
 * Holds nine string settings, among them app id, user sign, secret key, room and seat, each read
 * and written through a plain getter and setter. Values are stored exactly as given, with no null
 * check, trimming or parsing. Every field stays null until its setter runs, so readers must expect
 * null for anything not yet set.
 */
package com.pelrotia.matchmaker.bean;

public class ChannelInfoBean {

    private String mid;
    private String appId;
    private String uid;
    private String userSign;
    private String secretKey;
    private String mode;

    /**
     * roomId and seatId are strings as well, so callers that need numbers must parse them and
     * handle null.
     */
    private String roomId;
    private String seatId;
    private String serverType;

    public String getAppId() {
        return appId;
    }

    public String getMid() {
        return mid;
    }

    public String getMode() {
        return mode;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSeatId() {
        return seatId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getServerType() {
        return serverType;
    }

    public String getUid() {
        return uid;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }
}
