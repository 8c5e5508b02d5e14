package com.pelrotia.matchmaker.hongniang.activity.gift;

import java.io.Serializable;
import java.util.List;

/**
 * Head of a user's gift wall (marry/giftWallList): whose wall it is, the lit and total gift counts
 * and the tabs. Also posted on the EventBus when the counts change.
 */
public class GiftWallBaseInfoBean implements Serializable {
    public String uid;
    public String categoryId;
    public int allGiftNums;
    public String userAvatar;
    public String userSex;
    public String userName;
    public int lightGiftNums;
    public int medalLightNums;
    public List<NormalGiftBean> giftList;
    public List<MedalGiftBean> medalList;
    public List<GiftTabList> tabInfoList;

    public GiftWallBaseInfoBean() {
    }

    public GiftWallBaseInfoBean(String uid, String categoryId, int allGiftNums, String userAvatar, String userSex,
                                String userName, int lightGiftNums, int medalLightNums, List<NormalGiftBean> giftList,
                                List<MedalGiftBean> medalList, List<GiftTabList> tabInfoList) {
        this.uid = uid;
        this.categoryId = categoryId;
        this.allGiftNums = allGiftNums;
        this.userAvatar = userAvatar;
        this.userSex = userSex;
        this.userName = userName;
        this.lightGiftNums = lightGiftNums;
        this.medalLightNums = medalLightNums;
        this.giftList = giftList;
        this.medalList = medalList;
        this.tabInfoList = tabInfoList;
    }
}
