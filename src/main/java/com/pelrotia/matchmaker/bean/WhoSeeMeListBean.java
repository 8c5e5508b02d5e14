/*
 * Holds one page of entries with index and remain counters behind getters and setters, while each
 * InfosBean exposes its fields publicly. getInfos returns the stored list itself, so changes a
 * caller makes to it show up in this bean. setInfos keeps the passed list rather than a copy.
 */
package com.pelrotia.matchmaker.bean;

import java.util.ArrayList;

public class WhoSeeMeListBean {

    private int index;
    private int remain;
    private ArrayList<InfosBean> infos;

    public int getIndex() {
        return index;
    }

    public int getRemain() {
        return remain;
    }

    public ArrayList<InfosBean> getInfos() {
        return infos;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public void setInfos(ArrayList<InfosBean> infos) {
        this.infos = infos;
    }

    public static class InfosBean {
        public String timestamp;
        public String age;
        public String lastOnlineTime;
        public String uid;
        public String userName;
        public String provinceName;
        public String iconUrl;
        public String declaration;
        public String userSex;
        public String roomid;
        public String roomMode;
        public String icon;
        /**
         * Like realPersonApprove below, this flag uses 1 for approved, the same convention as the
         * status ints in UserApproveInfo.
         */
        public int realApprove;   //真人认证标识，1为已认证
        public int realPersonApprove;//视频真人认证标识，1为已认证
    }
}
