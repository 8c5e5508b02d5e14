/*
 * Holds refresh state, namely needRefresh, nextRefreshTime and refreshText, along with an unlock
 * flag, a uid and a list of avatar strings, all through plain getters and setters.
 */
package com.pelrotia.matchmaker.bean;

import java.util.List;

public class DailyIndex {
    private boolean needRefresh;
    /**
     * A long that stays 0 until set; no unit is applied or checked here.
     */
    private long nextRefreshTime;
    private String refreshText;
    private boolean canUnlock;
    private String uid;
    private List<String> avatarList;

    /**
     * Returns the stored list reference, which is null until setAvatarList runs.
     */
    public List<String> getAvatarList() {
        return avatarList;
    }

    public long getNextRefreshTime() {
        return nextRefreshTime;
    }

    public String getRefreshText() {
        return refreshText;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Boolean getters use the is prefix, so the bean properties are named canUnlock and
     * needRefresh.
     */
    public boolean isCanUnlock() {
        return canUnlock;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setAvatarList(List<String> avatarList) {
        this.avatarList = avatarList;
    }

    public void setCanUnlock(boolean canUnlock) {
        this.canUnlock = canUnlock;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setNextRefreshTime(long nextRefreshTime) {
        this.nextRefreshTime = nextRefreshTime;
    }

    public void setRefreshText(String refreshText) {
        this.refreshText = refreshText;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
