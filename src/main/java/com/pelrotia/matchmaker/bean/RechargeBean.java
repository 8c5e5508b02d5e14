package com.pelrotia.matchmaker.bean;

/**
 * Recharge panel: balance and options.
 */
public class RechargeBean {
    public String balance;
    public java.util.List<Item> items;

    public String getBalance() {
        return balance;
    }

    public java.util.List<Item> getItems() {
        return items;
    }

}
