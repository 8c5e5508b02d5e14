/*
 * Groups configuration sections as public fields with no accessors: an audit switch, a large
 * ConfBean of string settings, a Setting holding security protocol links, two text lists and a
 * notice string. Each section stays null until assigned.
 */
package com.pelrotia.matchmaker.bean;

import java.util.ArrayList;
import java.util.List;

public class DataConfigBean {
    public AuditSwitch auditSwitch;
    public ConfBean conf;
    public Setting setting;
    public List<String> intimacyGuideText;
    public List<String> inviteMeetText;
    public String newMaleChatNoticeText;

    public static class AuditSwitch {
        /**
         * Defaults to false when never assigned.
         */
        public boolean registerProtocol;
    }

    /**
     * Every value here is a string, including prices, rewards, limits and levels, so callers must
     * parse them and handle null.
     */
    public static class ConfBean {
        public String maleUpAvatar;
        public String femaleUpAvatar;
        public String femaleWelcomeChatReward;
        public String femaleVoiceReward;
        public String voicePay;
        public String realPersonVoiceIncome;
        public String fakeTip;
        public String fakeTipGoto;
        public String femaleUpgradeReward;

        public String noReplyDayLimit;
        public String replyDayLimit;

        public String matchCallExtrMoney1;

        public String newUserGuideTxt;
        public String newUserGuideUrl;
        public String newUserGuideHighLightTxt;
        public String newUserGuideHighLightColor;
        public String femaleWelcomeChatRound;
        public String changeWxPrice;
        public String changeWxReward;
        public String inviteFollowPrice;
        public String inviteFollowReward;
        public String voiceMatchPriceMale;
        public String voiceMatchPriceFemale;
        public String medals;
        public String voiceIncome;
        public String createFamilyMaleLv;
        public String createFamilyFemaleLv;
        public String defaultMaleQuickMsg;
        public String defaultFemaleQuickMsg;
    }

    public static class Setting {
        /**
         * Typed as ArrayList rather than List, so only an ArrayList can be assigned here.
         */
        public ArrayList<SecurityProtocol> securityProtocol;
    }

    /**
     * Pairs a display name with a goto URL.
     */
    public static class SecurityProtocol {
        public String name;
        public String gotoUrl;
    }
}
