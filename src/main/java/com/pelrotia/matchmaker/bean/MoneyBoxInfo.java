/*
 * Pairs a MoneyBox with a LoveHouse. MoneyBox keeps its cash figures and rates as strings,
 * alongside a draw-cash flag, a countdown and a tip list. LoveHouse keeps call time, message count
 * and duration as longs, and both references stay null until assigned.
 */
package com.pelrotia.matchmaker.bean;

import java.util.List;

/**  首页 心动房收益和 爱情线模块 数据  */
public class MoneyBoxInfo {

    public MoneyBox moneyBox;
    public LoveHouse loveHouse;


    public static class MoneyBox {

        public String curExtraIncomeRate;
        public String drawCash;
        public String doubleGiftName;
        public String levelPic;
        public String todayDrawCash;
        public boolean canDrawCash;
        public String upLevelDes;
        public long countDownTime;
        public List<String> guideTips;
    }

    public static class LoveHouse {

        public long loveCallTime;
        public long loveMessageNum;
        public String remoteUserAvatar;
        public String remoteUserName;
        public String userName;
        public String remoteUid;
        public String uid;
        public long loveDuration;
        public String remoteSex;
        public String userAvatar;

    }
}
