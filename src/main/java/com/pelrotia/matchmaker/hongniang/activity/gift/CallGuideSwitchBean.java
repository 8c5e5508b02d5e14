package com.pelrotia.matchmaker.hongniang.activity.gift;

/** Free-call hint settings of the chat page (getCallSwitch). */
public class CallGuideSwitchBean {
    private int chatPageShowTipSwitch;
    private int chatPageShowTipLimit;
    private int videoFreeCount;
    private int callFreeCount;
    private int indexPageShowTipSwitch;
    private int videoMatchFreeCount;

    public int getChatPageShowTipSwitch() {
        return chatPageShowTipSwitch;
    }

    public int getChatPageShowTipLimit() {
        return chatPageShowTipLimit;
    }

    public int getVideoFreeCount() {
        return videoFreeCount;
    }

    public int getCallFreeCount() {
        return callFreeCount;
    }

    public int getIndexPageShowTipSwitch() {
        return indexPageShowTipSwitch;
    }

    public int getVideoMatchFreeCount() {
        return videoMatchFreeCount;
    }
}
