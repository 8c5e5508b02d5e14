package com.pelrotia.matchmaker.hongniang.activity.gift;

/** Posted by the light-gift dialog in the family scene: the family chat sends the gift to the user. */
public class GiftWallSendGiftFamilyBean {
    public String remoteId;
    public String userName;
    public String userAvatar;
    public String userSex;
    public NormalGiftBean giftInfo;

    public GiftWallSendGiftFamilyBean(String remoteId, String userName, String userAvatar, String userSex,
                                      NormalGiftBean giftInfo) {
        this.remoteId = remoteId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userSex = userSex;
        this.giftInfo = giftInfo;
    }
}
