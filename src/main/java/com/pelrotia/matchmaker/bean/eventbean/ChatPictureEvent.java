/*
 * Describes an image sent in chat, with its URLs, size and ids all held as strings.
 */
package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 聊天界面发送图片广播
 */
public class ChatPictureEvent {
    public String bigUrl;
    public String smallUrl;
    public String msgId;
    public String imageWidth;
    public String imageHeight;
    public String bizId;
    public String uid;


    /**
     * Parameter order differs from field order: bizId, uid and msgId come first, so callers must
     * match this order.
     */
    public ChatPictureEvent(String bizId, String uid, String msgId, String bigUrl, String smallUrl, String imageWidth, String imageHeight) {
        this.bizId = bizId;
        this.uid = uid;
        this.msgId = msgId;
        this.bigUrl = bigUrl;
        this.smallUrl = smallUrl;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
}
