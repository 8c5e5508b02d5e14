/*
 * Describes one sent gift as read by Gson: identity, price, level, repeat data, quantity, an
 * optional GiftEffect animation and optional combo-level materials. It is passed between Android
 * components as a Parcelable, with the nested GiftEffect and GiftAnimComboLevelInfo written
 * through their own parcelling. Two derived answers come from the fields: isVideoGift tells
 * whether an animation resource applies, and getGiftPlayType maps the effect and level to a play
 * type from 0 to 4.
 */
package com.talvetra.baseroom.gift.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoGiftInfo implements Parcelable {

    @Expose
    private String id;          //礼物id
    @Expose
    private String name;        //礼物名称
    @Expose
    private String img;         //礼物大图
    @Expose
    private String price;       //礼物价格
    @Expose
    private int level;          //礼物等级
    @Expose
    @SerializedName("repeatTimes")
    private int repeatTimes;    //礼物连发动画播放的次数

    /**
     * 连发的id，用来标识本次礼物连发
     */
    @Expose
    @SerializedName("repeatId")
    private String repeatId;

    /**
     * gift_effect可以为空
     */
    @Expose
    @SerializedName(value = "gift_effect")
    private GiftEffect giftEffect;

    /**
     * 赠送的礼物数量
     */
    @Expose
    @SerializedName("gift_num")
    private int giftNum;

    /**
     * 连击效果等级
     */
    @Expose
    /** Extra gift data as JSON (for example a face sticker gift). */
    @SerializedName("giftInfoExt")
    private String giftInfoExt;

    /**
     * Unlike the other fields it has no Expose annotation, so a Gson instance set to require
     * Expose leaves it at 0.
     */
    @SerializedName("effect_level")
    private int comboLevel;

    /**
     * Materials for combo levels 2 and 3, read from the JSON key repeat_effect; null when that key
     * is absent.
     */
    @Expose
    @SerializedName("repeat_effect")
    private GiftAnimComboLevelInfo comboLevelInfo;

    /**
     * Read from the JSON key effect_num.
     */
    @Expose
    @SerializedName("effect_num")
    private int effectNum;

    public int getEffectNum() {
        return effectNum;
    }

    public int getComboLevel() {
        return comboLevel;
    }

    public GiftAnimComboLevelInfo getComboLevelInfo() {
        return comboLevelInfo;
    }

    public GiftEffect getGiftEffect() {
        return giftEffect;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        // Callers get an empty string instead of null, so the name can be shown or concatenated
        // without a null check.
        return name == null ? "":name;
    }

    public String getPrice() {
        return price;
    }

    public String getRepeatId() {
        return repeatId;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public boolean isVideoGift(){
       // A missing effect and a resourceType of 0 both count as not a video gift.
       return  getGiftEffect() != null && getGiftEffect().getResourceType() != 0 ;
    }

    public void setGiftEffect(GiftEffect giftEffect) {
        this.giftEffect = giftEffect;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRepeatId(String repeatId) {
        this.repeatId = repeatId;
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    /**
     * 有动画特效（resourceType不为0）时返回4，否则根据level返回0到3
     */
    public String getGiftInfoExt() {
        return giftInfoExt;
    }

    public int getGiftPlayType(){

        // Same test as isVideoGift, and it wins over level: a gift with a nonzero resourceType
        // plays as 4 whatever its level.
        if(giftEffect != null && giftEffect.getResourceType() != 0){
            return 4;
        }

        // Level is shifted down by one, so level 1 gives 0, 2 gives 1, 3 gives 2 and 4 gives 3;
        // any other level, such as 0 or 5, falls to the default 0.
        switch (level -1){
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve fields in fixed order; the Parcel constructor must mirror it, so add new fields
        // at the same spot on both sides.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.img);
        dest.writeString(this.price);
        dest.writeInt(this.level);
        dest.writeInt(this.repeatTimes);
        dest.writeString(this.repeatId);
        dest.writeParcelable(this.giftEffect, flags);
        dest.writeInt(this.giftNum);
        dest.writeInt(this.comboLevel);
        dest.writeParcelable(this.comboLevelInfo, flags);
        dest.writeInt(this.effectNum);
    }

    public VideoGiftInfo() {
    }

    protected VideoGiftInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.img = in.readString();
        this.price = in.readString();
        this.level = in.readInt();
        this.repeatTimes = in.readInt();
        this.repeatId = in.readString();
        // A null giftEffect written by writeParcelable comes back null here, matching a gift whose
        // JSON had no gift_effect.
        this.giftEffect = in.readParcelable(GiftEffect.class.getClassLoader());
        this.giftNum = in.readInt();
        this.comboLevel = in.readInt();
        this.comboLevelInfo = in.readParcelable(GiftAnimComboLevelInfo.class.getClassLoader());
        this.effectNum = in.readInt();
    }

    public static final Parcelable.Creator<VideoGiftInfo> CREATOR = new Parcelable.Creator<VideoGiftInfo>() {
        @Override
        public VideoGiftInfo createFromParcel(Parcel source) {
            return new VideoGiftInfo(source);
        }

        @Override
        public VideoGiftInfo[] newArray(int size) {
            return new VideoGiftInfo[size];
        }
    };
}
