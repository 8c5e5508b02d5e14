/*
 * Day, week, month and weekly time strings, plus a flag, a url, and weekly gift and reward values.
 */
package com.pelrotia.matchmaker.bean;

public class MarchMakerDataBean {

    public String dayTime;
    public String weekTime;
    public String monthTime;
    public String weeklyTime;
    public String flag;
    public String url;
    public String weeklyGiftVal;
    public String weeklyReward;
}
