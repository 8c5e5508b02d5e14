/*
 * Holds two int counters, remain and index, and a list of InfosBean entries, with plain getters
 * and setters.
 */
package com.pelrotia.matchmaker.bean;

import java.util.List;

public class ApplyForFriendListBean {

    private int remain;
    private int index;
    private List<InfosBean> infos;

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this bean.
     */
    public List<InfosBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    /**
     * Each entry is public fields only; age and time are strings, while sourceCode and applyStatus
     * are ints defaulting to 0.
     */
    public static class InfosBean {

        public String iconUrl;
        public String uid;
        public String age;
        public String applyText;
        public String sex;
        public String userName;
        public int sourceCode;
        public int applyStatus;
        public String time;
        public String provinceName;

    }
}
