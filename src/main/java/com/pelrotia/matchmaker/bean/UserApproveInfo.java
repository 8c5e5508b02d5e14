/*
 * Holds approval states as ints, where 1 means approved per the field notes, plus names, an id, a
 * mobile and a video source.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;

public class UserApproveInfo implements Serializable{
    public int realStatus;   // 真人认证是否通过，1已认证
    public int realPersonStatus;  //视频真人认证是否通过，1已认证
    public int aliStatus;  // 支付宝认证是否通过，1已认证
    public int wxStatus; // 微信认证是否通过，1已认证
    public int videoStatus;  //视频认证 1已认证
    public String videoSrc;   // 视频认证的url, 后台接口check通过的时候，app自己拼成中链接
    public String realName;
    public String wxName;
    public String aliOpenid;
    public String mobile;
    public int mobileStatus;  //手机号码认证 1已认证
}
