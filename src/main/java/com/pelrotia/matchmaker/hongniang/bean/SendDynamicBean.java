/*
 * Mutable Serializable holder for one record's author details, text, pictures, counters, topic and
 * location. Each field is read and written through a plain getter and setter, with no validation
 * or conversion.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape. Adding, removing
 * or retyping a field changes it, and instances stored with the old shape then fail to
 * deserialize.
 */
public class SendDynamicBean implements Serializable {

    private String avatar;
    private String userName;
    private String age;
    /**
     * Typed Object, so whatever is stored here must itself be Serializable at runtime, or writing
     * this bean throws NotSerializableException.
     */
    private Object topicId;
    private String userSex;
    private String text;
    private int flag;
    /**
     * pics is a single String kept beside the two picture URL lists. Nothing here derives one from
     * the other, so each has to be set on its own.
     */
    private String pics;
    private String uid;
    private String avatarUrl;
    private String status;
    private String feedId;
    /**
     * The int counters and the long time default to 0 when never set, while the String fields
     * default to null.
     */
    private int thumbNum;
    private String topicName;
    private long time;
    private int replyNum;

    /**
     * The setters store the given list itself and the getters return that same list, so a change
     * made through either reference shows in the bean.
     */
    private List<String> picsUrl;
    private List<String> picsOriginUrl;
    /**
     * Each location level has an id and a name that are set independently, and nothing here keeps
     * the pair consistent.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String regionId;
    private String regionName;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getFeedId() {
        return feedId;
    }

    public int getFlag() {
        return flag;
    }

    public String getPics() {
        return pics;
    }

    public List<String> getPicsOriginUrl() {
        return picsOriginUrl;
    }

    public List<String> getPicsUrl() {
        return picsUrl;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    /**
     * Returned as a raw long with no unit conversion; it is in whatever unit the setter was given.
     */
    public long getTime() {
        return time;
    }

    public Object getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setPicsOriginUrl(List<String> picsOriginUrl) {
        this.picsOriginUrl = picsOriginUrl;
    }

    public void setPicsUrl(List<String> picsUrl) {
        this.picsUrl = picsUrl;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThumbNum(int thumbNum) {
        this.thumbNum = thumbNum;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTopicId(Object topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }
}
