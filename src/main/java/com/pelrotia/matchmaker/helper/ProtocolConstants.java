/*
 * Collects string keys, one for each page or action, as fields of an interface, so any class can
 * name them directly or implement the interface to use them unqualified. Every field is implicitly
 * public, static and final, and no two values are equal, so each key maps to exactly one target.
 */
package com.pelrotia.matchmaker.helper;

public interface ProtocolConstants {
    /**
     * These are compile-time constants, so Java copies each value into the classes that use it.
     * Changing a value means recompiling those classes too.
     */
    String MAIN_TAB_PAGE_PROTOCOL = "MainTab_Page_Protocol";
    String DATING_ROOM_PROTOCOL = "Dating_Room_Protocol";
    String WEB_VIEW_PAGE_PROTOCOL = "WebView_Page_Protocol";
    String CHAT_ROOM_PROTOCOL = "Chat_Room_Protocol";
    String PERSONAL_PROFILE_PAGE_PROTOCOL = "PersonalProfile_Page_Protocol";
    String SETTING_PAGE_PROTOCOL = "Setting_Page_Protocol";
    String PRIVATE_SETTING_PAGE_PROTOCOL = "Private_Setting_Page_Protocol";
    String GIFT_WALL_PAGE_PROTOCOL = "Gift_Wall_Page_Protocol";
    String MATCH_MAKER_DATE_PAGE_PROTOCOL = "Match_Maker_Date_Page_Protocol";
    String MATCH_MAKER_TASK_UPGRADE_PAGE_PROTOCOL = "Match_Maker_Task_Upgrade_Page_Protocol";
    String MATCH_MAKER_TASK_PAGE_PROTOCOL = "Match_Maker_Task_Page_Protocol";
    String LOGIN_PAGE_PROTOCOL = "Login_Page_Protocol";
    String BLIND_DATE_CONDITION_PAGE_PROTOCOL = "Blind_Date_Condition_Page_Protocol";
    String FEEDBACK_PAGE_PROTOCOL = "Feedback_Page_Protocol";
    String ACCOUNT_MANAGE_PAGE_PROTOCOL = "Account_Manage_Page_Protocol";
    String OFFICIAL_NOTICE_PAGE_PROTOCOL = "OfficialNotice_Page_Protocol";
    String SOMEBODY_SEE_ME_PAGE_PROTOCOL = "SomebodySeeMe_Page_Protocol";
    String FRIEND_APPLY_PAGE_PROTOCOL = "FriendApply_Page_Protocol";
    String SOMEBODY_LIKE_ME_PAGE_PROTOCOL = "SomebodyLikeMe_Page_Protocol";
    String MY_FAVOR_PAGE_PROTOCOL = "MyFavor_Page_Protocol";
    String FRIEND_LIST_PAGE_PROTOCOL = "FriendList_Page_Protocol";
    /**
     * Unlike most entries, neither the name nor the value carries the Protocol suffix. Code that
     * compares keys must use this exact value.
     */
    String FEED_PAGE = "Feed_Page";
    String NEWS_INTERACTION_PAGE_PROTOCOL = "NewsInteraction_Page_Protocol";
    String DYNAMIC_DETAIL_PAGE_PROTOCOL = "Dynamic_Detail_Page_Protocol";
    String INVITE_MATCH_MAKER_ALERT_ACTION_PROTOCOL = "InviteMatchMakerAlert_Action_Protocol";
    String MULTI_FUNCTION_ACTION_PROTOCOL = "MultiFunction_Action_Protocol";
    String REAL_PERSON_AUTH_PAGE_PROTOCOL = "RealPersonAuth_Page_Protocol";
    String TAG_SETTING_PAGE_PROTOCOL = "TagSetting_Page_Protocol";
    String USER_INFO_PAGE_PROTOCOL = "UserInfo_Page_Protocol";
    String UPLOAD_USER_AVATAR_PROTOCOL = "Upload_User_Avatar_Protocol";
    String VOICE_APPROVE_PROTOCOL = "Voice_Approve_Protocol";
    /**
     * The value also has no Protocol suffix.
     */
    String PUSH_SETTING = "Push_Setting";
    String SET_WECHAT_PROTOCOL = "Set_Wechat_Protocol";
    String VOICE_CHAT_PROTOCOL = "Voice_Chat_Protocol";
    String VOICE_MATCH_PROTOCOL = "Voice_Match_Protocol";
    String CHAT_VOICE_PROTOCOL = "Chat_Voice_Protocol";
    String CHAT_SEND_GIFT_PROTOCOL = "Chat_Send_Gift_Protocol";
    /**
     * Keys are matched on their exact text, including spelling and case. Refer to the constant
     * instead of retyping the string.
     */
    String IAP_PANEL_PROTOCOL = "Iap_pannel_Protocol";
    String MANAGE_SHORTCUT_MSG_PROTOCOL = "Manage_ShortCut_Msg_Protocol";
    /**
     * Matched on the value's exact spelling, which differs from the constant name, so use the
     * constant rather than a typed literal.
     */
    String COUPLE_PRESENT_PROTOCOL = "Couple_Present_Protocel";
    String VIDEO_MATCH_PAGE_PROTOCOL = "Video_Match_Page_Protocol";
    String FAMILY_SQUARE_PAGE_PROTOCOL = "FamilySquare_Page_Protocol";
    /**
     * The value's spelling differs from the constant name. Only the value is compared.
     */
    String FAMILY_DETAIL_PAGE_PROTOCOL = "FamilyDetial_Page_Protocol";
    String FAMILY_INVITE_PAGE_PROTOCOL = "FamilyInvite_Page_Protocol";
    String ALIYUN_AUTH_PAGE_PROTOCOL = "AliyunAuth_Page_Protocol";
    String LOVE_ROOM_PROTOCOL = "Love_Room_Protocol";
    String LOVE_ROOM_LIST_PROTOCOL = "Love_Room_List_Protocol";
    String UPLOAD_VIDEO_LIST_PROTOCOL = "UploadVideo_List_Protocol";

}
