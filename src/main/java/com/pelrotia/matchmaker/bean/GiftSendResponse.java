/*
 * Holds the balance string and a GiftItemBean returned alongside it.
 */
package com.pelrotia.matchmaker.bean;

/**
 * < 礼物赠送成功的响应>
 */
public class GiftSendResponse {
    public String balance;
    public GiftItemBean random_gift_info;//百分之百中奖的
}
