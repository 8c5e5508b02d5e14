package com.pelrotia.matchmaker.hongniang.activity.gift;

import java.io.Serializable;

/** One tab of the gift wall: a gift series ("0" normal gifts, otherwise a medal series). */
public class GiftTabList implements Serializable {
    public String tabName;
    public String tabType;
    public String tabSeries;
    /** Lit gifts in this tab, shown as "name(lightNum)". */
    public int lightNum;
    /** Tabs are shown in ascending order. */
    public int tabOrder;
}
