package com.pelrotia.matchmaker.bean;

/**
 * Event: the paying side sent a gift worth price.
 */
public class SenderSendGift {
    public float price;

    public SenderSendGift(float price) {
        this.price = price;
    }

}
