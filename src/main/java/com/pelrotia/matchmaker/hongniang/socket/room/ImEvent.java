/*
 * Maps numeric event codes to enum constants, each carrying a short text, and turns an incoming
 * code back into its constant through getByEventId. Codes fall into ranges (2500s, 3000s, 4000s,
 * 5000s, 50000s), but the constants are not declared in numeric order, and lookup does not depend
 * on that order. The id and text live in private mutable fields with public setters, so what a
 * lookup returns depends on any earlier setEventId call.
 */
package com.pelrotia.matchmaker.hongniang.socket.room;

public enum ImEvent {
    /**
     * NONE holds -1, so getByEventId(-1) returns it; any other unknown code yields null rather
     * than NONE.
     */
    NONE(-1, "none"),
    /**
     * Texts containing {0} or {1} are templates; nothing in this enum fills the placeholders, so
     * getEventMessage returns them with the braces intact.
     */
    ENTER_GROUP(2500, "{0}加入群聊"),
    QUIT_GROUP(2501, "{0}退出群聊"),
    KICKOUT_GROUP(2502, "你已被踢出群聊"),
    DISMISS_GROUP(2503, "群组已被创建者解散"),
    SEND_SINGLE_MSG(2504, "发送单人消息"),
    KICKOUT_PUSH(2505, "你被移除群组\"{0}\""),
    DISMISS_PUSH(2506, "所在群组\"{0}\"被解散"),
    BANNER_USER(2507, "禁播用户"),
    CANCLE_BANNER_USER(2508, "取消禁播"),
    BLOCK_USER(2509, "封禁用户"),
    CANCLE_BLOCK_USER(2510, "取消封禁"),
    RECIVE_FRIEND_APPLY(2511, "收到一条好友申请"),
    AVATAR_PASS(2512, "你的头像已经通过审核，做最好的自己遇到最好的TA。"),
    AVATAR_REJECT(2513, "你的头像未通过审核，请上传本人清洗头像照片，以便我们向你推荐匹配你的对象。"),
    VIDEO_PASS(2514, "你的视频认证已经通过审核，赶快去寻找你的另一半吧"),
    VIDEO_REJECT(2515, "你的视频认证未通过审核，请按照要求上传清晰的本人认证视频。"),
    CREATE_GROUP(2516, "创建群组成功"),
    RECIVE_LIKE_ME(2517, "有人喜欢我"),
    RECIVE_ADD_FRIEND(2518, "有人加我好友"),
    RECIVE_DELETE_FRIEND(2519, "有人删我好友"),
    /**
     * This is the only text here with two placeholders, {0} then {1}, so whatever fills it has to
     * supply both values in that order.
     */
    GROUP_AVATAR_REJECT(2520, "你的群组\"{0}\"头像未通过审核，审核失败原因：{1}"),
    GROUP_AVATAR_PASS(2521, "你的群组\"{0}\"头像已经通过审核，快邀请大家一起加入吧。"),
    RECIVE_SOME_ONE_SEE_ME(2522, "有人看了我"),
    RECIVE_INTERACT(2523, "互动通知"),
    RECIVE_FEED_REPORT(2524, "动态举报"),
    RECIVE_PENALIZE_USER(2525, "判罚"),
    RECIVE_FEED_NUMBER(2526, "好友动态个数"),
    ROOM_RANK_POSITION(2530, "更新房间排名"),

    RECIVE_LOVER_UNBIND(3001, "情侣解绑"),
    RECIVE_INVITE_PRENTICE(3002, "收徒邀请"),
    RECIVE_TASK_SEVEN_DAY(3003, "7天出师考核"),
    RECIVE_TASK_THIRTY_DAY(3004, "30天考核"),
    RECIVE_TASK_KEEP(3005, "保级任务"),
    RECIVE_TASK_UPGRADE(3006, "提醒升级"),
    RECIVE_TASK_UPGRADE_SUCCESS(3007, "升级成功"),
    RECIVE_TASK_UPGRADE_FAIL(3008, "升级失败"),
    RECIVE_TASK_DOWN(3009, "降级通知"),
    RECIVE_CANCEL_MATCH_MAKER(3010, "取消红娘"),
    RECIVE_HU_ZAN_FRIEND(3011, "互相点赞提示"),
    RECIVE_I_SEND_JU_BAO(3012, "给举报人发送im"),
    RECIVE_I_BEI_JU_BAO(3013, "给被举报人发im"),
    RECIVE_REXEIVER_GIFT(3014, "收到礼物"),
    RECIVE_EARN_CASH(3015, "收到赚现金通知"),
    RECIVE_OFFICE_MORE_CLICK(3016, "多goto官方通知"),
    RECIVE_WHOLE_MORE_PAPER(3017, "新用户红包展示"),
    RECIVE_ACCOST_AND_COIN(3018, "预购买后置，退款或收款"),
    RECIVE_TO_REPORT_ME(3019, "主动举报"),
    RECIVE_OFFICE_BLOCKED_ME(3020, "我被封禁了"),
    RECIVE_OFFICE_INTIMACY_UPGRADE(3021, "亲密度升级"),
    RECIVE_OFFICE_INTIMACY_UPGRADE_EFFECT(3022, "亲密度提升动效"),
    RECIVE_OFFICE_INTIMACY_CHANGE(3023, "亲密度数值改变"),
    RECIVE_FAMILY_CHAT_CHANGE(3025, "家族聊天特效下发"),
    RECIVE_FAMILY_CHAT_RED_PAPER(3026, "家族聊天红包"),
    FAMILY_MSG_QUIT(3027, "退群消息"),
    FAMILY_EVENT_QUIT(3028, "退群事件"),
    FAMILY_EVENT_APPLY(3029, "申请加入家族"),
    FAMILY_REDBAG_ROBBED(3030, "抢到家族红包通知"),
    FAMILY_EVENT_ENTER(3031, "进入家族事件"),
    FAMILY_MSG_LEADER(3032, "权限变更"),
    FAMILY_EVENT_LEADER(3033, "权限变更事件"),
    FAMILY_MSG_ENTER(3034, "进入家族消息"),
    FAMILY_YESTERDAY_TOP3(3035, "家族昨日top3"),
    FAMILY_LAST_WEEK_TOP3(3036, "家族上周top3"),
    FAMILY_DISSOLVE_QUIT(3037, "家族解散"),
    RECEIVE_WELCOME_NEW_AWARD(3038, "女带新赢取奖励通知"),
    RECEIVE_WELCOME_NEW_TRIGGER(3039, "女带新触发通知"),
    RECEIVE_FIRST_RECHARGE_BORDER(3040, "首充头像框"),
    RECEIVE_FOLLOW_USER(3041, "有人关注你消息"),
    RECEIVE_FOLLOW_IM_GIFT(3042, "邀请预支付礼物超时"),
    RECEIVE_AGREE_FOLLOW_ME(3043, "对方同意邀请关注"),
    RECEIVE_FIVE_RED(3044, "5元红包到达"),
    RECEIVE_FOLLOW_USER_NEW(3045, "心动机会"),
    RECEIVE_FOLLOW_USER_NEW_VIDEO(3054, "音视频"),
    RECEIVE_CLEAR_CLOSE_USE_ID(3055, "男性下发免费次数清除本地数据"),
    RECEIVE_CLEAR_FEMALE_REPLY_MSG(3065, "女生回复引导搭讪消息"),

    RECEIVE_SYSTEM_COMMON_MSG(3071, "家族系统文案消息统一处理（家族小金库通知）"),
    RECEIVE_WELCOME_ENTER_FAMILY_MSG(3072, "家族游客欢迎事件"),
    RECEIVE_VIDEO_CALL_FREE_CARD_MSG(3073, "免费视频通话卡"),

    RECIVE_OFFICE_NOTICE(4000, "官方通知"),
    RECIVE_RED_PACGER(4001, "用户任务红包展示"),
    TASK_FINISH_REWARD(4002, "任务奖励展示"),
    RANDOM_TASK_TRIGGER(4003, "随机任务触发"),
    RANDOM_TASK_DRAW(4004, "随机任务可提现"),

    /**
     * The 60001 code sits between the 4000 group and the 3051 group, and 3051 is declared after
     * 3052; neither affects lookup, because lookup checks every constant.
     */
    RECIVE_AGREE_WX_CHANGE(60001, "同意交换微信"),

    MATCHING_SUCCEED(3052, "音视频速配结果im"),
    MATCHING_TIME_OUT(3051, "音视频速配超时im"),

    // 声音
    FIRST_RECHARGE(5000, "首充奖励下发"),
    VOICCE_VOICE_ENTER_ROOM(5001, "通知双方进房间"),
    VOICCE_VOICE_EXIT_ROOM(5002, "通知双方退房"),
    VOICCE_VOICE_TIME_OUT(5003, "超时关闭拨通中的电话"),
    VOICCE_VOICE_SEND_GIFT(5004, "还有10秒要送礼"),
    VIDEO_SEND_GIFT(5005, "视频通话进房前的送礼"),
    VIDEO_LACK_OF_BALANCE(5006, "通知收款方视频通话余额不足"),
    VIDEO_RECEIVER_RECEIVE_GIFT(5007, "通知收款方视频通话过程中送礼"),
    ROOM_RECEIVER_WORLD_MSG(5008, "房间中的世界消息"),


    /**
     * The 50001 to 50005 series and the 51001 to 51005 series reuse the same descriptions, so only
     * the code tells them apart.
     */
    VOICCE_SEND_CALL(50001, "拨打者拨打"),
    VOICCE_RECIVER_REFUSE_CALL(50002, "接受者拒绝"),
    VOICCE_SEND_CANCEL_CALL(50003, "拨打方接通前挂断"),
    VOICCE_RECIVER_RECIVE_CAL(50004, "对方接受了"),
    VOICCE_RECIVER_IS_INROOM(50005, "对方在房间，正忙"),

    VOICCE_MATCHING_SEND_CALL(51001, "拨打者拨打"),
    VOICCE_MATCHING_RECIVER_REFUSE_CALL(51002, "接受者拒绝"),
    VOICCE_MATCHING_SEND_CANCEL_CALL(51003, "拨打方接通前挂断"),
    VOICCE_MATCHING_RECIVER_RECIVE_CAL(51004, "对方接受了"),
    VOICCE_MATCHING_RECIVER_IS_INROOM(51005, "对方在房间，正忙"),

    // 视频
    VIDEO_MATCHING_SEND_CALL_VIDEO(53001, "视频速配-匹配成功,女方收到拨打者拨打"),
    VIDEO_MATCHING_RECIVE_CAL_VIDEO(53004, "视频速配-女方接受通话 confirm"),
    /**
     * This video group defines no 52002, 53002 or 53003, so getByEventId returns null for those
     * codes.
     */
    VIDEO_SEND_CALL_VIDEO(52001, "视频速配-男方拨打者拨打"),
    VIDEO_SEND_CANCEL_CALL_VIDEO(52003, "拨打方接通前挂断"),
    VIDEO_RECIVER_RECIVE_CAL_VIDEO(52004, "对方接受了"),
    VIDEO_RECIVER_RECIVE_NO_MONEY(52005, "通知对方当前用户余额不足"),
    VIDEO_RECIVER_PAYER_CLOSE_CAMERA(52006, "付款方关闭摄像头"),
    VIDEO_RECIVER_PAYER_OPEN_CAMERA(52007, "付款方打开摄像头"),

    VOICCE_MATCHING_NEW(3053, "音视频速配-在非匹配页面收到拨打邀请"),
    MONEY_LEVEL(3060, "财富升级"),
    TV_MSG_LEVEL(3061, "私聊/1v1聊天触发上头条/电视/、点亮礼物"),
    RED_MAN_LEVEL_UPGRADE(3063, "红人等级提升"),
    ROBOT_CD_CLEAR(3064, "小秘书冷却解除"),
    VIDEO_RECIVER_MAN(3080, "男方收到视频缘份来电"),
    TOP_ROOM_GUIDE(3081, "首页顶部引导弹窗"),
    TEENAGER_CHECK_POP(3082, "防沉迷弹窗"),
    BOX_BINGO_EXTRA_REWARD(3083, "额外奖励toast通知"),
    REPORT_WARNING(3084, "举报警告弹窗"),


    /**
     * The lone semicolon ends the constant list, so new constants can be added above it without
     * any other change.
     */
    ;

    /**
     * These fields are not final, so the setters below change the values on the single shared
     * instance of each constant.
     */
    private int eventId;
    private String eventMessage;

    ImEvent(int eventId, String eventMessage) {
        this.eventId = eventId;
        this.eventMessage = eventMessage;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose current id equals
     * the argument, or null if none does. For example, 2517 returns RECIVE_LIKE_ME and 2527
     * returns null. values() hands back a fresh array copy on each call. The ids are all distinct
     * as declared, so order only matters if a setter makes two constants share an id.
     */
    public static ImEvent getByEventId(int eventId) {
        for (ImEvent e : values()) {
            if (e.getEventId() == eventId) {
                return e;
            }
        }
        return null;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventMessage() {
        return eventMessage;
    }

    /**
     * Changes the id for every user of the constant: after RECIVE_LIKE_ME.setEventId(9999),
     * getByEventId(2517) returns null and getByEventId(9999) returns RECIVE_LIKE_ME.
     */
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    /**
     * Replaces the text on the shared constant, so every later getEventMessage call anywhere
     * returns the new value.
     */
    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }
}
