package com.pelrotia.matchmaker.bean;

/**
 * Event: switch the family square to a tab.
 */
public class FamilySquareChangeTab {
    public int tabIndex;

    public FamilySquareChangeTab(int tabIndex) {
        this.tabIndex = tabIndex;
    }

}
