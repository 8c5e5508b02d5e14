/*
 * Plain holder for a room's channel settings: user sign, mid, uid, room id, SDK app id and secret
 * key, server type, mode and seat id. Every field starts null and is filled only through its
 * setter; getters return the stored value unchanged, with no checks or defaults, so callers must
 * handle null and empty strings themselves.
 */
package com.talvetra.baseroom.base.bean;

public class ChannelInfoBean {
    //登录token
    private String userSign;
    private String mid;
    //uid
    private String uid;
    private String roomId;
    //Sdk的AppidKey
    private String appId;
    //Sdk的Secretkey
    private String secretKey;
    //房间类型
    private String serverType;
    //用来区分主播和观众的标志
    private String mode;
    //seat_id
    private String seatId;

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
