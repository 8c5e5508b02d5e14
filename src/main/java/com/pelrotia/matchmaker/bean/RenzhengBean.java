/*
 * Data holder for a user's account binding and verification state: aliName, aliOpenid and
 * aliStatus; mobile and its status; real name with real-name, real-person and sign statuses;
 * videoSrc with its status; wxName and wxStatus; and an old account balance. Every field is
 * private and reached through a plain getter and setter with no checks or conversion. An int
 * status never set reads as 0, and a String never set reads as null.
 */
package com.pelrotia.matchmaker.bean;

public class RenzhengBean {

    public String getAliName() {
        return aliName;
    }

    public String getAliOpenid() {
        return aliOpenid;
    }

    public int getAliStatus() {
        return aliStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMobileStatus() {
        return mobileStatus;
    }

    /**
     * oldAccountBalance is an int, so the balance held here has no fractional part.
     */
    public int getOldAccountBalance() {
        return oldAccountBalance;
    }

    public String getRealName() {
        return realName;
    }

    public int getRealPersonStatus() {
        return realPersonStatus;
    }

    public int getRealStatus() {
        return realStatus;
    }

    public int getSignStatus() {
        return signStatus;
    }

    /**
     * Nothing here ties videoSrc to videoStatus; either can be set without the other.
     */
    public String getVideoSrc() {
        return videoSrc;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public String getWxName() {
        return wxName;
    }

    public int getWxStatus() {
        return wxStatus;
    }

    private String aliName;
    private String aliOpenid;
    private int aliStatus;
    private String mobile;
    private int mobileStatus;
    private int oldAccountBalance;
    private String realName;
    private int realPersonStatus;
    private int realStatus;
    private int signStatus;
    private String videoSrc;
    private int videoStatus;
    private String wxName;
    private int wxStatus;

    public void setAliName(String aliName) {
        this.aliName = aliName;
    }

    public void setAliOpenid(String aliOpenid) {
        this.aliOpenid = aliOpenid;
    }

    public void setAliStatus(int aliStatus) {
        this.aliStatus = aliStatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileStatus(int mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public void setOldAccountBalance(int oldAccountBalance) {
        this.oldAccountBalance = oldAccountBalance;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRealPersonStatus(int realPersonStatus) {
        this.realPersonStatus = realPersonStatus;
    }

    public void setRealStatus(int realStatus) {
        this.realStatus = realStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public void setWxStatus(int wxStatus) {
        this.wxStatus = wxStatus;
    }
}
