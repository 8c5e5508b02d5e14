package com.pelrotia.matchmaker.bean;

/**
 * Family offered in the square pop-up window.
 */
public class EntrancePopWindowBean implements java.io.Serializable {
    public boolean isShowUpWindow;
    public String upWindowText;
    public String familyId;
    public String name;
    public String icon;
    public String bigLabel;
    public int count;
    public int femaleCount;
    public int maleCount;
}
