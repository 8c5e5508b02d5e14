/*
 * Represents one gift send as parsed by Gson, with sender, receiver, gift details and pushed text.
 * ContinuityGiftPlayBean.fromSendGiftInfoBean turns it into a playback bean, and
 * isVaildForPushingMsg decides whether it holds enough data for a floating push banner. Fields
 * without SerializedName use their own names as JSON keys.
 */
package com.talvetra.baseroom.gift.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrotia.matchmaker.bean.eventbean.PagInfo;

public class SendGiftInfoBean {//送礼信息
    @Expose
    private String id; //送礼记录id
    @Expose
    private String repeatId;  //本次连打的id：用于判断是否属于同一次连打
    @Expose
    private String gift_color; //送礼文案的颜色
    @Expose
    @SerializedName("text")
    private String pushMsg; // push过来的文字内容
    @Expose
    @SerializedName("text_color")
    private String pushMsgColor; // push消息文字颜色
    @Expose
    @SerializedName("vgift_info")
    private VideoGiftInfo videoGiftInfo; // 礼物信息
    @Expose
    private GiftSenderBean sender; // 送礼人信息
    @Expose
    private GiftReceiver receiver; // 收礼人信息
    @Expose
    @SerializedName("gift_num")
    private int giftNum; // 同一个礼物的个数
    /**
     * Copied unchanged into the playback bean by fromSendGiftInfoBean.
     */
    @Expose
    @SerializedName("effect_num")
    private int effectNum;
    /**
     * Has no SerializedName, so it is read from the pagInfo key; fromSendGiftInfoBean passes it
     * straight to the playback bean.
     */
    @Expose
    private PagInfo pagInfo;


    public int getEffectNum() {
        return effectNum;
    }

    public void setEffectNum(int effectNum) {
        this.effectNum = effectNum;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public PagInfo getPagInfo() {
        return pagInfo;
    }

    public void setPagInfo(PagInfo pagInfo) {
        this.pagInfo = pagInfo;
    }

    public String getPushMsgColor() {
        return pushMsgColor;
    }

    public void setPushMsgColor(String pushMsgColor) {
        this.pushMsgColor = pushMsgColor;
    }

    // 礼物信息为空时返回一个新的空对象，不写回字段
    public VideoGiftInfo getVideoGiftInfo() {
        // Callers can chain getters without a null check, but any change made to the returned
        // empty object is lost.
        return videoGiftInfo == null ? new VideoGiftInfo() : videoGiftInfo;
    }

    public String getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(String pushMsg) {
        this.pushMsg = pushMsg;
    }

    public String getGift_color() {
        return gift_color;
    }

    public void setGift_color(String gift_color) {
        this.gift_color = gift_color;
    }

    public GiftSenderBean getSender() {
        return sender;
    }

    public void setSender(GiftSenderBean sender) {
        this.sender = sender;
    }

    public GiftReceiver getReceiver() {
        return receiver;
    }

    public void setReceiver(GiftReceiver receiver) {
        this.receiver = receiver;
    }

    public String getRepeatId() {
        return repeatId;
    }

    public void setRepeatId(String repeatId) {
        this.repeatId = repeatId;
    }

    public void setVideoGiftInfo(VideoGiftInfo videoGiftInfo) {
        this.videoGiftInfo = videoGiftInfo;
    }

    /**
     * 检测对象是否拥有push飘屏文案
     * 这里检测的是送礼者的基础信息，收礼者的基础信息和vgift_info里面拥有的信息字段是否为空
     *
     * @return true==拥有push的飘屏，false==缺少必要的数据字段值
     */
    public boolean isVaildForPushingMsg() {
        // Reads the videoGiftInfo field directly instead of its getter, whose empty substitute
        // would pass the null check, so missing gift info makes this return false.
        return sender != null && !TextUtils.isEmpty(sender.getName())
                && receiver != null && !TextUtils.isEmpty(receiver.getName())
                && videoGiftInfo != null && !TextUtils.isEmpty(videoGiftInfo.getName())
                ;
    }

}
