/*
 * Public-field holder for nine order strings, all null until a caller sets them, with no logic.
 */
package com.pelrotia.matchmaker.hongniang.bean;

public class WechatPayOrderInfo {
    public String appid;
    public String packageValue;
    public String nonceStr;
    public String partnerid;
    public String prepayid;
    public String timeStamp;
    public String sign;
    public String tradeNo;
    public String extraData;
}
