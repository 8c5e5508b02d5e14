/*
 * Maps one relay gift message onto public fields through Gson, binding each field to a snake-case
 * JSON key such as relay_num or picture_url.
 */
package com.talvetra.baseroom.gift.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IMGiftRelay {

    @Expose
    @SerializedName("relay_num")
    public int relayNum;

    @Expose
    @SerializedName("relay_level")
    public int relayLevel;

    @Expose
    @SerializedName("groupid")
    public String groupId;

    @Expose
    @SerializedName("momoid")
    public String momoId;

    @Expose
    @SerializedName("picture_url")
    public String pictureUrl;

    @Expose
    @SerializedName("giftid")
    public String giftId;

    /**
     * Lists every field for logging and wraps the strings in single quotes, so a null string
     * prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "IMGiftRelay{" +
                "relayNum=" + relayNum +
                ", relayLevel=" + relayLevel +
                ", groupId='" + groupId + '\'' +
                ", momoId='" + momoId + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", giftId='" + giftId + '\'' +
                '}';
    }
}
