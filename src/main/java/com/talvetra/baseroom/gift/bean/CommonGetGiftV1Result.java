/*
 * Holds the list of BaseGift entries in the gifts field; setList stores it and getGifts returns
 * it.
 */
package com.talvetra.baseroom.gift.bean;

import java.util.List;

public class CommonGetGiftV1Result extends CommonGetGiftResult {

    private List<BaseGift> gifts;

    public List<BaseGift> getGifts() {
        return this.gifts;
    }

    public void setList(List<BaseGift> list) {
        this.gifts = list;
    }
}
