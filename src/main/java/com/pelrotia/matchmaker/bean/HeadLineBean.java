package com.pelrotia.matchmaker.bean;

/**
 * One headline / broadcast item.
 */
public class HeadLineBean {
    public String type;
    public String time;
    public String avatar;
    public String familyId;
    public int familyGiftType;
    public String gotoStr;
    public java.util.List<String> textArr1;
    public java.util.List<String> colorArr1;
    public java.util.List<String> textArr2;
    public java.util.List<String> colorArr2;
}
