/*
 * Carries the sender of a gift as parsed by Gson; ContinuityGiftPlayBean.fromSendGiftInfoBean
 * reads its id, name and avatar.
 */
package com.talvetra.baseroom.gift.bean;

import com.google.gson.annotations.Expose;

public class GiftSenderBean {//送礼人基本信息
    @Expose
    private String momoid; //送礼人id
    @Expose
    private String name; //送礼人名称
    @Expose
    private String avatar; //送礼人头像


    public String getAvatar() {
        return avatar;
    }

    public String getMomoid() {
        return momoid;
    }

    public String getName() {
        return name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMomoid(String momoid) {
        this.momoid = momoid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
