package com.pelrotia.matchmaker.bean;

/**
 * type tells whether a light-up chance exists. rate is text, not a number.
 */
public class QueryLightBean {

    public String prizeId; // 获奖id
    public String rate; // 倍率
    public String prizeIcon; // 奖品icon
    public int endLightBurstTime;

    public int type; // 有无开灯机会  1有 ，0 无

    public boolean showVideo;

}
