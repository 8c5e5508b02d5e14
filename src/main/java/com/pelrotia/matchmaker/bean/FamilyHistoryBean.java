package com.pelrotia.matchmaker.bean;

/**
 * One family in the visit history.
 */
public class FamilyHistoryBean {
    public String familyId;
    public String name;
    public String icon;
    public int count;
    public int guestOpen;
}
