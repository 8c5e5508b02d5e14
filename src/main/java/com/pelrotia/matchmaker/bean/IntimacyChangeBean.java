/*
 * Change of intimacy with a remote user. The uid, level and number sit behind accessors, while the
 * level icon is a public field that is read and written directly.
 */
package com.pelrotia.matchmaker.bean;

public class IntimacyChangeBean {

    private String remoteUid;
    private int lv;
    private int num;
    public String intimacyLvIcon;//用于会话列表亲密度等级图标

    public IntimacyChangeBean() {

    }


    public int getLv() {
        return lv;
    }

    public int getNum() {
        return num;
    }

    public String getRemoteUid() {
        return remoteUid;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRemoteUid(String remoteUid) {
        this.remoteUid = remoteUid;
    }
}
