package com.pelrotia.matchmaker.hongniang.activity.gift;

/** Which payment entries the recharge dialog offers (getRechargeEntry); 1 shows the entry. */
public class PayEntrySwitchBean {
    private int alipaySwitch;
    private int wxSwitch;

    public int getAlipaySwitch() {
        return alipaySwitch;
    }

    public int getWxSwitch() {
        return wxSwitch;
    }
}
