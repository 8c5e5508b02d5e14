package com.pelrotia.matchmaker.bean;

/**
 * Whether a gift must be sent when a call starts, and which one.
 */
public class CheckCallGiftBean {
    public String roomid;
    public int sendStatus;
    public String category;
    public String productId;
    public int count;

    public int getSendStatus() {
        return sendStatus;
    }

    public String getCategory() {
        return category;
    }

    public String getProductId() {
        return productId;
    }

    public int getCount() {
        return count;
    }

}
