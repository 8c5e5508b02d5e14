package com.pelrotia.matchmaker.hongniang.socket.room;

import com.galravan.photon.im.PhotonIMMessage;

import java.util.Map;

/**
 * Message bodies of the chat screens, on top of ChatMessageFactory's common parameters.
 */
public class PhotonMessageFactory {

    public static PhotonIMMessage createMessage(String from, String to) {
        return ChatMessageFactory.createSingleMessage(from, to);
    }

    /** Body with a caller-chosen "_" marker (e.g. "msg"). */
    public static Map<String, Object> buildMessageData(String from, String to, String marker, String text, int type,
                                                       String contentSource, String giftNum, String busiType,
                                                       boolean msgCostEnabled, String innerSourceV2,
                                                       String realPersonStatus) {
        return ChatMessageFactory.buildGroupMessageParams(from, to, marker, text, type, contentSource, giftNum,
                busiType, msgCostEnabled, innerSourceV2, realPersonStatus);
    }

    /** Body of a message that is sent, with the chat screen's context. */
    public static Map<String, Object> buildSendContent(String from, String to, String text, int type,
                                                       String contentSource, String remoteName, String busiType,
                                                       Object relationType, Object chatSource, String chatMode) {
        Map<String, Object> params = ChatMessageFactory.buildMessageParams(from, to, text, type, contentSource, "",
                busiType, false, "", "");
        params.put("remoteName", remoteName);
        params.put("relationType", relationType);
        params.put("innerSource", chatSource);
        params.put("chatMode", chatMode);
        return params;
    }

    /** Body of a message that is only stored locally (never sent). */
    public static Map<String, Object> buildLocalContent(String from, String to, String text, String contentSource,
                                                        String remoteName, String busiType, Object relationType,
                                                        Object chatSource, String chatMode) {
        Map<String, Object> params = buildSendContent(from, to, text, 1, contentSource, remoteName, busiType,
                relationType, chatSource, chatMode);
        params.put("local", "1");
        return params;
    }
}
