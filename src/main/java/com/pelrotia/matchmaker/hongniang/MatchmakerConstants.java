package com.pelrotia.matchmaker.hongniang;

/**
 * H5 page addresses, built-in default texts and a few values shared between screens.
 * Pages live on the H5 host (a setting, see H5_HOST); "placeholder", "remoteUidsss",
 * "myfamilyId" and "dddddd" are replaced by the callers, %s by String.format.
 */
public class MatchmakerConstants {
    public static final String H5_HOST = "https://h5.example/";

    // ---- H5 pages ----
    public static final String TASK_URL = H5_HOST + "task/center";
    public static final String INCOME_URL = H5_HOST + "wallet/income";
    public static final String WALLET_INCOME_URL = H5_HOST + "wallet/income?from=matchmaker";
    public static final String NEW_WALLET_URL = H5_HOST + "wallet/index";
    public static final String RECHARGE_URL = H5_HOST + "wallet/recharge?source=dddddd";
    public static final String MATCHMAKER_URL = H5_HOST + "matchmaker/apply";
    public static final String PRIVACY_POLICY_URL = H5_HOST + "agreement/privacy";
    public static final String USER_GUARDER = H5_HOST + "guard/user?remoteUid=remoteUidsss";
    public static final String FAMILY_RANK = H5_HOST + "family/rank?familyId=myfamilyId";
    public static final String FAMILY_RED_PAPER = H5_HOST + "family/redPaper?familyId=%s&uid=%s&sendType=%s";
    public static final String FAMILY_SEND_RED_PAPER = H5_HOST + "family/sendRedPaper?heartRatio=%s&count=%s&familyId=%s";
    public static final String LIGHT = H5_HOST + "room/light?roomId=%s&mode=%s&wheel=1";

    public static String taskCenterUrl = TASK_URL;
    public static String newWalletUrl = NEW_WALLET_URL;
    public static String rechargeUrl = H5_HOST + "agreement/recharge";
    public static String matchmakerUrl = MATCHMAKER_URL;
    public static String charmLevelUrl = H5_HOST + "level/charm";
    public static String sharePageUrl = H5_HOST + "share/intimacy?from=chat";
    public static String userAgreementUrl = H5_HOST + "agreement/user";
    public static String privacyPolicyUrl = PRIVACY_POLICY_URL;
    public static String privacyThirdUrl = H5_HOST + "agreement/thirdParty";
    public static String privacyOtherUrl = H5_HOST + "agreement/collected";
    public static String feedbackUrl = H5_HOST + "feedback/index";
    public static String playRuleUrl = H5_HOST + "angel/rule";
    public static String rewardRuleUrl = H5_HOST + "apprentice/rule";
    public static String makerUpgradeUrl = H5_HOST + "matchmaker/upgrade";
    public static String playerGuardRankUrl = H5_HOST + "guard/rank?remoteUid=remoteUidsss";
    public static String maleGuardsRankUrl = H5_HOST + "guard/rank?sex=1";
    public static String femaleGuardsRankUrl = H5_HOST + "guard/rank?sex=2";
    public static String inviteNewsUrl = H5_HOST + "invite/news";
    public static String inviteDetailsUrl = H5_HOST + "invite/details?shareCode=placeholder";
    public static String inviteCodeUrl = H5_HOST + "invite/code?shareCode=placeholder";
    public static String inviteCardUrl = H5_HOST + "invite/card?shareCode=placeholder";
    public static String iconBorderUrl = H5_HOST + "mall/iconBorder";
    public static String familyApplyListUrl = H5_HOST + "family/applyList?familyId=%s";

    // ---- built-in texts (server config may replace them) ----
    public static String messageCostTipText = "发送消息将消耗%s金币";
    public static String dailySelectionTipText = "今日精选推荐，快去打个招呼吧";
    public static String replySuccessText = "回复成功，你们可以开始聊天了";
    public static String paidMessageTipText = "对方设置了消息价格，发送消息将消耗金币";
    public static String secretaryTipText = "回复TA可获得%s积分";
    public static String accostRewardText = "回复搭讪可获得%s积分";
    public static String replyPointsTipText = "对方回复消耗%s积分";
    public static String replyIncomeTipText = "回复消息获得%s收益";
    public static String realAuthPassedTip = "真人认证已通过";
    public static String greetingPhrasesJson = "[\"你好\",\"在吗？\",\"很高兴认识你\"]";
    /** Default voice-introduction scripts: array of {id, title, text}. */
    public static final String SAY_VOICE_INTRODUCE = "[{\"id\":\"1\",\"title\":\"自我介绍\",\"text\":\"大家好，很高兴认识你，希望在这里遇到合适的人。\"}]";
    /** Default area list of the filter screens: {"home_area_map":[{id, name}]}. */
    public static final String SHORT_CUT_DEFAULT = "{\"home_area_map\":[{\"id\":0,\"name\":\"不限\"}]}";

    // ---- shared state ----
    /** Trace id of the current video-call match. */
    public static String callTraceId = "";
    /** Trace id of the call being answered on the receiving side. */
    public static String cachedLoginToken = "";
    /** Token the IM login sends when set. */
    public static String cachedPhoneNumber = "";
    public static boolean enableFlag;
}
