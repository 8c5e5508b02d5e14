/*
 * Defines named switch entries, each tying a key chain string to a description, a polarity flag,
 * an owner, a version and a comparison value.
 */
package com.pelrotia.matchmaker.util

/**
 * All properties are var, and each enum entry is a single shared instance, so an assignment
 * changes the value for every reader in the process. compareValue defaults to "1"; only
 * ExpGuardShowAB, RoomTabAB, SignPopAB and LabelTestAB supply word values instead.
 */
enum class SwitchEnum(var abKeyChain: String,
                      var abTestDesc: String,
                      var isPositive: Boolean,
                      var developer: String,
                      var appVersion: String,
                      var compareValue: String = "1"
) {
    MineInviteFriendAB("invite_friend:myTab", "邀请好友赚现金-入口展示", true, "LiXiaoHua", "1.7.3.1"),
    MainTabInviteFriendAB("invite_friend:mainTabInviteUser", "邀好友赚现金-入口展示", true, "LiXiaoHua", "1.7.3.1"),
    ExpGuardShowAB("exp_guard_show:config", "个人资料守护-入口展示", true, "LiXiaoHua", "1.7.3.1", "show"),
    RoomRankAB("invite_friend:showList", "房间排行榜-入口展示", true, "LiXiaoHua", "1.7.3.1"),
    RoomTabAB("newFemaleSelectRoom", "房间排行榜-入口展示", true, "LiXiaoHua", "1.7.3.1", "no_hidden_friend"),
    SignPopAB("exp_sign_pop:config", "是否跳转到登陆提示", true, "LiXiaoHua", "1.7.3.1", "pop"),
    /**
     * The only entry whose isPositive is false.
     */
    LabelTestAB("exp_user_label:config", "家族标签设置", false, "LiXiaoHua", "1.7.3.1", "dontSet"),
    /**
     * From here on, the URL entries come in test and online pairs whose keys share a prefix and
     * differ only in their suffix.
     */
    ExpEnterTestUrlValue("expEnterShow:urlTest", "主页Tab排行testUrl", true, "LiXiaoHua", "1.7.3.1"),
    ExpEnterOnlineUrlValue("expEnterShow:urlOnline", "主页Tab排行onlineUrl", true, "LiXiaoHua", "1.7.3.1"),
    ExpEnterShowValue("expEnterShow:config", "主页任务、榜单展示", true, "LiXiaoHua", "1.7.3.1"),
    EarnCashTestUrlValue("invite_friend:urlTest", "邀请好友赚现金-跳转testUrl", true, "LiXiaoHua", "1.7.3.1"),
    EarnCashOnlineUrlValue("invite_friend:urlOnline", "邀请好友赚现金-跳转onlineUrl", true, "LiXiaoHua", "1.7.3.1"),
    RankTestUrlValue("invite_friend:makerListTest", "房间排行榜-跳转testUrl", true, "LiXiaoHua", "1.7.3.1"),
    RankOnlineUrlValue("invite_friend:makerListOnline", "房间排行榜-跳转onlineUrl", true, "LiXiaoHua", "1.7.3.1"),

}
