/*
 * Holds two strings for an Alipay payment: a trade number and a parameter string.
 */
package com.pelrotia.matchmaker.hongniang.bean;

// 支付宝支付信息
public class AlipayOrderInfo {
    public String trade_no;
    public String paramStr;
}
