/*
 * Holds payment response strings; order_id and orderId are separate fields, each set
 * independently.
 */
package com.pelrotia.matchmaker.bean;

public class WxChatPayRespone {
    public String noncestr;
    public String order_id;
    public String orderId;
    public String packages;
    public String sign;
    public String prepayId;
    public String timestamp;
    public String partnerId;
    public String extraData;
    public String ali_pay_message;
}
