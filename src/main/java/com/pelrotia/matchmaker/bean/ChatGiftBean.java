/*
 * Groups a gift color string with sender, receiver, video gift and lucky gift effect objects from
 * the eventbean package, all exposed through plain getters and setters with no checks.
 */
package com.pelrotia.matchmaker.bean;

import com.pelrotia.matchmaker.bean.eventbean.PagInfo;
import com.pelrotia.matchmaker.bean.eventbean.SenderAndReceiverBean;
import com.pelrotia.matchmaker.bean.eventbean.VideoGiftInfo;

public class ChatGiftBean {
    private String gift_color;
    /**
     * Sender and receiver share one type, so the same bean class describes both ends of the gift.
     */
    private SenderAndReceiverBean sender;
    private SenderAndReceiverBean receiver;
    private VideoGiftInfo vgift_info;
    /**
     * Typed as PagInfo; the setter stores whatever instance it gets, null included.
     */
    private PagInfo luckyGiftEffect;

    public String getGift_color() {
        return gift_color;
    }

    public SenderAndReceiverBean getSender() {
        return sender;
    }

    public SenderAndReceiverBean getReceiver() {
        return receiver;
    }

    public VideoGiftInfo getVgift_info() {
        return vgift_info;
    }

    public PagInfo getLuckyGiftEffect() {
        return luckyGiftEffect;
    }

    public void setGift_color(String gift_color) {
        this.gift_color = gift_color;
    }

    public void setSender(SenderAndReceiverBean sender) {
        this.sender = sender;
    }

    public void setReceiver(SenderAndReceiverBean receiver) {
        this.receiver = receiver;
    }

    public void setVgift_info(VideoGiftInfo vgift_info) {
        this.vgift_info = vgift_info;
    }

    public void setLuckyGiftEffect(PagInfo luckyGiftEffect) {
        this.luckyGiftEffect = luckyGiftEffect;
    }
}
