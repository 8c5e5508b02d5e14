package com.pelrotia.matchmaker.bean;

/**
 * Event: the paying side ran out of balance.
 */
public class SenderNoMoney {
    public int type;

    public SenderNoMoney(int type) {
        this.type = type;
    }

}
