/*
 * Pairs a balance string with recharge items and a ShowRecharge object.
 */
package com.pelrotia.matchmaker.bean;

import java.util.ArrayList;

public class GiftRechargeResponse {
    public String balance;//余额
    public ArrayList<GiftGiftRechargeItem> items;//充值的
    public ShowRecharge mShowRecharge;

}
