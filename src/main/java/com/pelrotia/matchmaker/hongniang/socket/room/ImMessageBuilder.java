/*
 * Builds a one-to-one PhotonIM text message sent from the signed-in user, whose body is a JSON map
 * of chat parameters. MessageParams collects the values through chained setters, and its build()
 * constructs ImMessageBuilder, which reads them once and keeps the resulting message. When a
 * ChatEntryParams is set, its user profile id, entry point, page source and unread count are used
 * in place of senderId, bizType, traceId and clientTime. With no signed-in uid the message stays
 * null.
 */
package com.pelrotia.matchmaker.hongniang.socket.room;

import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.google.gson.Gson;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatEntryParams;
import com.pelrotia.matchmaker.util.MapUtils;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ImMessageBuilder {

    PhotonIMMessage message;

    public ImMessageBuilder(MessageParams params) {
        String selfId = AppSessionManager.getInstance().getUid();
        // Returning here leaves message null, so build() returns null and callers get no message.
        if (StringUtils.isEmpty(selfId)) {
            return;
        }

        // 精选消息时 message 类型改为 "7"
        String choicenessGreat = "";
        // Only an extraInfo of exactly "1" counts; it then switches the type to "7" and adds the
        // choicenessGreat key.
        if (params.chatMessage != null && StringUtils.equals("1", params.chatMessage.getExtraInfo())) {
            choicenessGreat = params.chatMessage.getExtraInfo();
        }

        message = ChatMessageFactory.createSingleMessage(
                selfId,
                params.chatMessage != null ? params.chatMessage.getUserProfileId() : params.senderId
        );
        // Fallbacks used when building the map: a msgCount of 0 or less becomes 1, an empty
        // sceneType becomes "2", and with chatMessage set its unread count is sent as text in the
        // time slot, e.g. 3 becomes "3".
        PhotonIMTextBody body = new PhotonIMTextBody();
        // content 里的参数
        Map<String, Object> mpTarget = ChatMessageFactory.buildMessageParams(
                selfId,
                params.chatMessage != null ? params.chatMessage.getUserProfileId() : params.senderId,
                params.chatWith,
                params.msgCount > 0 ? params.msgCount : 1,
                //message类型
                StringUtils.isNotEmpty(choicenessGreat) ? "7" : params.chatType,
                //业务模块编号，入口来源
                params.chatMessage != null ?  params.chatMessage.getEntryPoint() : params.bizType,
                //会话类型，不传递默认为 "2"
                StringUtils.isEmpty(params.sceneType) ? "2" : params.sceneType,
                params.notifyFlag,
                // 上一页来源
                params.chatMessage != null ? params.chatMessage.getFromPage() : params.traceId,
                // 时间戳
                params.chatMessage != null ?  String.valueOf(params.chatMessage.getUnreadCount()) : params.clientTime
        );
        // extra is nested under "ext". extraParams is merged at the top level afterwards, so its
        // keys overwrite built ones, and choicenessGreat is written last, so it wins over an
        // extraParams entry of the same name.
        if (MapUtils.isNotEmpty(params.extra)) {
            mpTarget.put("ext", params.extra);
        }
        if (MapUtils.isNotEmpty(params.extraParams)) {
            mpTarget.putAll(params.extraParams);
        }
        if (StringUtils.isNotEmpty(choicenessGreat)) {
            mpTarget.put("choicenessGreat", choicenessGreat);
        }

        // Gson turns the map into the JSON string, with nested maps in extra becoming nested
        // objects.
        body.content = new Gson().toJson(mpTarget);
        message.body = body;
    }

    public PhotonIMMessage getMessage() {
        return message;
    }

    /**
     * Every setter returns this for chaining. Each build() call builds a fresh message from the
     * current values, so the same params can be reused after changes.
     */
    static public class MessageParams {

        private String senderId;
        /**
         * 默认为 1
         */
        private int msgCount;
        /**
         * 对话页的发起信息
         */
        private ChatEntryParams chatMessage;
        /**
         * Left false unless set, and passed straight into the message parameters;
         * setGiftSendAllowed writes this same field.
         */
        private boolean notifyFlag;
        /*
          message类型
         */
        private String chatType;
        // 上一页来源
        private String traceId;
        // 时间戳
        private String clientTime;
        /**
         * Passed as the third message parameter; setContent writes this same field.
         */
        private String chatWith;
        // 会话类型，不传递默认为 "2"
        private String sceneType;
        // 配对业务来源
        private String bizType;
        // 额外参数
        private HashMap<String, Object> extra;
        /**
         * Merged flat into the top level of the JSON body, unlike extra, which is nested.
         */
        private HashMap<String, Object> extraParams;

        public MessageParams setBizType(String bizType) {
            this.bizType = bizType;
            return this;
        }

        public MessageParams setChatMessage(ChatEntryParams chatMessage) {
            this.chatMessage = chatMessage;
            return this;
        }

        public MessageParams setChatType(String chatType) {
            this.chatType = chatType;
            return this;
        }
        public MessageParams setExtra(HashMap<String, Object> extra) {
            this.extra = extra;
            return this;
        }
        public MessageParams setExtraParams(HashMap<String, Object> extraParams) {
            this.extraParams = extraParams;
            return this;
        }
        public MessageParams setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public MessageParams setNotifyFlag(boolean notifyFlag) {
            this.notifyFlag = notifyFlag;
            return this;
        }

        public MessageParams setChatWith(String chatWith) {
            this.chatWith = chatWith;
            return this;
        }

        public MessageParams setClientTime(String clientTime) {
            this.clientTime = clientTime;
            return this;
        }

        public MessageParams setSenderId(String senderId) {
            this.senderId = senderId;
            return this;
        }

        public MessageParams setMsgCount(int msgCount) {
            this.msgCount = msgCount;
            return this;
        }

        public PhotonIMMessage build() {
            return new ImMessageBuilder(this).getMessage();
        }

        public String getSceneType() {
            return sceneType;
        }

        public String getBizType() {
            return bizType;
        }

        public ChatEntryParams getChatMessage() {
            return chatMessage;
        }

        public String getChatType() {
            return chatType;
        }

        public HashMap<String, Object> getExtra() {
            return extra;
        }

        public HashMap<String, Object> getExtraParams() {
            return extraParams;
        }

        public String getTraceId() {
            return traceId;
        }

        public String getChatWith() {
            return chatWith;
        }

        public String getClientTime() {
            return clientTime;
        }

        public String getSenderId() {
            return senderId;
        }

        public int getMsgCount() {
            return msgCount;
        }

        public boolean getNotifyFlag() {
            return notifyFlag;
        }

        public MessageParams setSceneType(String sceneType) {
            this.sceneType = sceneType;
            return this;
        }

        // 以下为聊天页用的叫法：对话信息、消息文本、是否计费、平铺参数、ext
        public MessageParams setChatParameter(ChatEntryParams chatParameter) {
            // Writes chatMessage, so this and setChatMessage are interchangeable and the later
            // call wins.
            return setChatMessage(chatParameter);
        }

        /**
         * Stores the text in chatWith, the same field as setChatWith.
         */
        public MessageParams setContent(String content) {
            return setChatWith(content);
        }

        /**
         * Stores the value in notifyFlag, the same field as setNotifyFlag.
         */
        public MessageParams setGiftSendAllowed(boolean giftSendAllowed) {
            return setNotifyFlag(giftSendAllowed);
        }

        /**
         * Stores the map as extraParams, so its keys are merged flat into the body.
         */
        public MessageParams setParams(HashMap<String, Object> params) {
            return setExtraParams(params);
        }

        /**
         * Stores the map as extra, nested under "ext" in the body.
         */
        public MessageParams setExt(HashMap<String, Object> ext) {
            return setExtra(ext);
        }
    }
}
