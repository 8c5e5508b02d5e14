/*
 * Plain holder that groups a gift list with a token, a balance, a count and tip text.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.util.List;

public class HiSingleGameGiftType {
    public String token;
    public long balance;
    public int count;
    public String moneyTips;
    public List<HiGameGift> list;
}
