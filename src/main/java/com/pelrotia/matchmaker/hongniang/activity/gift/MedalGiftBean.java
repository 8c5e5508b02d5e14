package com.pelrotia.matchmaker.hongniang.activity.gift;

import java.io.Serializable;
import java.util.List;

/** A medal of the gift wall: lit once the listed gifts are collected within the activity time. */
public class MedalGiftBean implements Serializable {
    public boolean lightOrNot;
    public String medalLink;
    public String medalLinkLight;
    public String medalExpireTime;
    public String startTime;
    public String endTime;
    public List<CollectGiftInfo> collectGiftInfoList;

    /** A gift needed for the medal and how many of it the user has. */
    public static class CollectGiftInfo implements Serializable {
        public String giftPic;
        public String giftName;
        public String haveCollectedGiftNum;
        public int ruleCollectGiftNum;
    }
}
