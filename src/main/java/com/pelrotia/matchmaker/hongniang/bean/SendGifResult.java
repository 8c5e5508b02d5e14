package com.pelrotia.matchmaker.hongniang.bean;

public class SendGifResult {
    /**
     * id        发送礼物ID
     * price     礼物价格
     * balance   余额
     * success   是否发送成功
     */
    public int id;
    public int price;
    public long balance;
    public boolean success;
    public String token;


}
