package com.pelrotia.matchmaker.bean;

import java.io.Serializable;

/**
 * uid defaults to an empty string rather than null, so reading it never throws. Other strings may
 * be null.
 */
public class UserAccount implements Serializable {
    public String uid = "";
    public String mobile;   // 手机号
    public String wxOpenid; // 微信openid  $完整的openid
    public String deviceId; // 设备id  $游客登录时的deviceid
    /**
     * registerType and status are int codes that are not interpreted here.
     */
    public int registerType;
    public int status;

    public int loginType;  //登录方式 0-无  1-游客登录  2-微信登录 3-手机号登录

}
