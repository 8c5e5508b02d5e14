package com.pelrotia.matchmaker.bean;

/**
 * Secretary (auto-reply robot) settings.
 */
public class RobotInfoBean {
    public int robotStatus;
    public String text;
    public String lv;
    public String gotoStr;
}
