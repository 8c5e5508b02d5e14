/*
 * Holds two ints and a List of InfosBean records, each with private fields behind getter and
 * setter pairs. The outer class is not Serializable while InfosBean is, so single entries can go
 * through Java serialization but the wrapper cannot.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;
import java.util.List;

public class FriendListBean {

    private int index;
    private int remain;
    /**
     * infos stays null until setInfos is called, and getInfos returns the stored list itself, so
     * changes made through it affect this object.
     */
    private List<InfosBean> infos;

    public static class InfosBean implements Serializable {

        /**
         * uid, realPersonStatus and realNameStatus are strings, while sex, status, age and height
         * are ints that default to 0.
         */
        private String uid;
        private int sex;
        private int status;
        private int unreadCount;
        private String userName;
        private String iconUrl;
        private String icon;
        private int age;
        private String content;
        private String address;
        private String realPersonStatus;
        private String realNameStatus;
        private int height;
        private String matchDeclaration;
        /**
         * checkType defaults to false and changes only through setCheckType.
         */
        private boolean checkType;//是否是多选状态

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * unreadCount is an int, so it reads as 0 before setUnreadCount is called.
         */
        public int getUnreadCount() {
            return unreadCount;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRealPersonStatus() {
            return realPersonStatus;
        }

        public void setRealPersonStatus(String realPersonStatus) {
            this.realPersonStatus = realPersonStatus;
        }

        public String getRealNameStatus() {
            return realNameStatus;
        }

        public void setRealNameStatus(String realNameStatus) {
            this.realNameStatus = realNameStatus;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getMatchDeclaration() {
            return matchDeclaration;
        }

        public void setMatchDeclaration(String matchDeclaration) {
            this.matchDeclaration = matchDeclaration;
        }

        /**
         * The boolean getter uses the is-prefix, so bean-style tools see a property named
         * checkType.
         */
        public boolean isCheckType() {
            return checkType;
        }

        public void setCheckType(boolean checkType) {
            this.checkType = checkType;
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    /**
     * Stores the given list reference as is; passing null makes getInfos return null.
     */
    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }
}
