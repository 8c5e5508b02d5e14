/*
 * One reward entry: user identity, apply, start and end times as longs, live time and income as
 * strings, plus taskStatus and hasReward codes.
 */
package com.pelrotia.matchmaker.bean;

public class RewardItemData {

    public String uid;
    public String avatarUrl;
    public String userSex;
    public String userName;
    public long applyTime;
    public long startTime;
    public long endTime;
    public String liveTime;
    public String income;
    public int taskStatus; // 0-待审核 1-审核通过 2-审核未通过
    public int hasReward; // 0-不显示奖励按钮 1-显示奖励按钮 2-显示已领取奖励按钮


}
