/*
 * Holds a daily recommendation result: refresh state, a quality flag, a goto URL, image URLs and a
 * list of MemberListDTO entries. Each field has a plain getter and setter, and lists pass through
 * by reference without copying. nextRefreshTime has two setters, one taking an int and one taking
 * a long, and both store a long.
 */
package com.pelrotia.matchmaker.bean;

import java.util.List;

public class DailyRecommend {

    private boolean needRefresh;
    private long nextRefreshTime;
    private boolean quality;
    private String gotoUrl;
    private boolean canUnlock;
    private String uid;
    private List<String> imageUrls;
    private List<MemberListDTO> memberList;

    /**
     * Takes an int and widens it to long, so setNextRefreshTime(60) picks this overload and stores
     * 60L, while a long argument such as 60L picks the long overload below.
     */
    public void setNextRefreshTime(int time) {
        this.nextRefreshTime = time;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Returns the stored list itself, which is null until setMemberList runs, so callers that
     * iterate it must handle null.
     */
    public List<MemberListDTO> getMemberList() {
        return memberList;
    }

    public long getNextRefreshTime() {
        return nextRefreshTime;
    }

    public String getUid() {
        return uid;
    }

    public boolean isCanUnlock() {
        return canUnlock;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public boolean isQuality() {
        return quality;
    }

    public void setCanUnlock(boolean canUnlock) {
        this.canUnlock = canUnlock;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setMemberList(List<MemberListDTO> memberList) {
        this.memberList = memberList;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Writes the same field as the int overload, so both leave the same stored value for the same
     * number.
     */
    public void setNextRefreshTime(long nextRefreshTime) {
        this.nextRefreshTime = nextRefreshTime;
    }

    public void setQuality(boolean quality) {
        this.quality = quality;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * One member entry; age and chatNow are ints defaulting to 0, and award and online are
     * booleans defaulting to false.
     */
    public static class MemberListDTO {
        private String userName;
        private int age;
        private String provinceName;
        private String uid;
        private String avatar;
        private String labelMessage;
        private boolean award;
        private int chatNow;
        private boolean online;

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * Returns an int, not a boolean, even though the award and online flags next to it are
         * booleans.
         */
        public int getChatNow() {
            return chatNow;
        }

        public String getLabelMessage() {
            return labelMessage;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isAward() {
            return award;
        }

        public boolean isOnline() {
            return online;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAward(boolean award) {
            this.award = award;
        }

        public void setChatNow(int chatNow) {
            this.chatNow = chatNow;
        }

        public void setLabelMessage(String labelMessage) {
            this.labelMessage = labelMessage;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
