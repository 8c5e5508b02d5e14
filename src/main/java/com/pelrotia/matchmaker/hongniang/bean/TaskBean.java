/*
 * Plain public fields for task data: day and level numbers, the user's sex as a string and a goto
 * string.
 */
package com.pelrotia.matchmaker.hongniang.bean;

public class TaskBean  {
    public int days;
    public int apprenticeEntrance;
    public int makerLevel;
    public int levelUp;
    public String userSex;
    public int nextLevel;
    public String gotoStr;
}
