/*
 * Next-level id, top-level flag, and the level-up rates and requirement, kept as strings.
 */
package com.pelrotia.matchmaker.bean;

public class LoveRoomDrawBean {

    public String upLevelId;
    public boolean highEst;
    public String cashUp;         //  up　等级获得提现百分比
    public String extraRateUp;    //  up等级获得额外收益比例
    public String needSuccessDraw;    //  升级，达成提现次数（如果是最高等级，无此字段）

}
