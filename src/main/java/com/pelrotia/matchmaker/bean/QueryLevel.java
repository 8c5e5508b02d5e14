package com.pelrotia.matchmaker.bean;

/**
 * 权限开关
 */
public class QueryLevel {

    public int charmStatus; // 魅力排行榜开关  1开启 0关闭
    public int wealthStatus; // 财富排行榜开关 1开启 0关闭
    public int roomGiftWallStatus; // 房间内礼物开关
    public int userGiftWallStatus; // 主页礼物墙开关
    public int guardStatus; // 点击守护开关

}
