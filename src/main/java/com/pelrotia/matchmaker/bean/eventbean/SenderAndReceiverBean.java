package com.pelrotia.matchmaker.bean.eventbean;

/**
 * Sender or receiver of a gift.
 */
public class SenderAndReceiverBean {
    public String uid;
    public String name;
    public String avatar;
    public String sex;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
