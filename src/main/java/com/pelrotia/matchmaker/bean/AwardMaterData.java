/*
 * Holds one user's display data; makerLevel and canApprentice are ints, while the reward and
 * apprentice counts are strings.
 */
package com.pelrotia.matchmaker.bean;

public class AwardMaterData {
    public String uid;

    public String userSex;

    public String userName;

    public String avatarUrl;

    public int makerLevel;

    public String liveTime;

    public int canApprentice;

    /*累计收益*/
    public String totalReward;

    public String apprenticeNums;

    public String apprenticeReward;
}
