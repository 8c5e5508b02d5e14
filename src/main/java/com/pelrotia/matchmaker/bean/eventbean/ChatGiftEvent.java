/*
 * Carries an ext string plus either a chat message or a second string, depending on the
 * constructor used. mPrice and luckyGiftEffect are not set by any constructor, so they stay null
 * unless a caller assigns the fields directly.
 */
package com.pelrotia.matchmaker.bean.eventbean;

import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;

/**
 * 更新信息广播，聊天页面接收弹出充值框
 */
public class ChatGiftEvent {

    public String ext;
    public ChatMessage momMessage;
    public String extString;
    public Price mPrice;
    public String luckyGiftEffect;

    public ChatGiftEvent(String ext) {
        this.ext = ext;
    }

    public ChatGiftEvent(String ext, ChatMessage momMessage) {
        this.ext = ext;
        this.momMessage = momMessage;
    }

    public ChatGiftEvent(String ext, String extString) {
        this.ext = ext;
        this.extString = extString;
    }




    /**
     * Call pricing for one remote user, with every value kept as a string.
     */
    public static class Price{
        public String freeTimes; //	免费次数
        public String audioPrice; //音频每分钟花费
        public String videoPrice; //视频每分钟花费
        public String remoteUid; //对方uid
        public String remoteSex; //对方性别
    }

}
