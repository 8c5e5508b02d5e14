/*
 * Groups one GiftEffect with a list of avatar strings and a list of name strings, set together by
 * the constructor and replaceable one at a time by the setters.
 */
package com.talvetra.baseroom.gift.bean;

import java.util.List;

public class GiftEffectBean {
    private List<String> avatarList;
    private List<String> nameList;
    private GiftEffect giftEffect;

    /**
     * Argument order is effect, avatars, names; the lists are stored as the given references, so
     * later changes the caller makes to them show through the getters.
     */
    public GiftEffectBean(GiftEffect giftEffect, List<String> avatarList, List<String> nameList) {
        this.giftEffect = giftEffect;
        this.avatarList = avatarList;
        this.nameList = nameList;
    }

    public List<String> getAvatarList() {
        return avatarList;
    }

    public GiftEffect getGiftEffect() {
        return giftEffect;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public void setAvatarList(List<String> avatarList) {
        this.avatarList = avatarList;
    }

    public void setGiftEffect(GiftEffect giftEffect) {
        this.giftEffect = giftEffect;
    }

    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
    }
}
