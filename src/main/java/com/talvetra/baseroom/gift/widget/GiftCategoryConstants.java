/*
 * Holds the string ids of gift panel categories, one per room or feature. Callers compare them as
 * strings.
 */
package com.talvetra.baseroom.gift.widget;

public class GiftCategoryConstants {

    /**
     * 单人房礼物，不带快速聊天
     */
    public static String SINGLE_CHAT = "101";
    /**
     * 多人房礼物，不带快速聊天(群聊)
     */
    public static String GROUP_CHAT = "102";
    /**
     * 单人快速连麦
     */
    public static String SINGLE_RANDOM_QUICK_CHAT = "201";
    /**
     * 多人房暖场（派对房）
     */
    public static String PARTY = "202";
    /**
     * 心动礼物
     */
    public static String DATING_LOVE_TOKEN = "804";
    /**
     * 定向拍卖礼物分类
     */
    public static String AUCTION_GIFT = "803";
    /**
     * Like the ids above it, this field is not final, so its value can be reassigned at run time.
     * The ids from DIANDIAN onward are final constants.
     */
    public static String CHAT_ROOM = "901";
    /**
     * 视频房礼物面板分类id
     */
    public static String VIDEO_ROOM = "802";
    /**
     * 视频房福袋弹幕礼物分类id
     */
    public static String VIDEO_ROOM_REWARD = "817";

    /**
     * 点点分类
     */
    public static final String DIANDIAN = "108";

    /**
     * 打招呼分类
     */
    public static final String GREET = "109";

    /**
     * 恋爱房礼物面板
     */
    public static final String DATING_SEND_GIFT = "808";
    /**
     * KLIAO房间礼物面版
     */
    public static final String KLIAO_ROOM_VOICE_AUCTION = "809";
    /**
     * These KLIAO ids use the same numeric string form as the rest, and every value in this class
     * is distinct.
     */
    public static final String KLIAO_ROOM_VIDEO_AUCTION = "810";
    public static final String KLIAO_ROOM_VOICE_PANEL = "811";
    public static final String KLIAO_ROOM_VIDEO_PANEL = "812";
    public static final String KLIAO_VIOCE_CHATTING_CABIN = "813";
    public static final String KLIAO_VIDEO_CHATTING_CABIN = "814";
    public static final String KLIAO_ROON_AUCTION = "818";

    /**
     * KLIAO婚房活动礼物面版
     */
    public static final String KLIAO_MARRAY_ROON_AUCTION = "1203";

    //v+撩裙子
    public static final String VCHAT_TRUE_OR_DARE_GIFT = "908";
    //v+心跳脉冲
    public static final String VCHAT_HEART_BEAT_GIFT = "906";
    //v+嗨，还敢唱
    public static final String VCHAT_STILL_SING_GIFT = "905";
    //v+嗨，还敢唱
    public static final String VCHAT_STILL_SING_DEBUT_GIFT = "904";

    //v+撩裙子背包礼物（逃跑和换卡）
    public static final String VCHAT_TRUE_OR_DARE_ESCAPE_AND_CHANGECARD_GIFT = "909";
}
