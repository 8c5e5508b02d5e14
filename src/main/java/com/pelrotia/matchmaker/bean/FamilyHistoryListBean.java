package com.pelrotia.matchmaker.bean;

/**
 * The family visit history.
 */
public class FamilyHistoryListBean {
    public String familyId;
    public String name;
    public int guestOpen;
    public java.util.List<FamilyHistoryBean> infos;
}
