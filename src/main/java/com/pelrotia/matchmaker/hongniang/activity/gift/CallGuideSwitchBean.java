package com.pelrotia.matchmaker.hongniang.activity.gift;

/** Free-call hint settings of the chat page (getCallSwitch). */
public class CallGuideSwitchBean {
    private int chatPageShowTipSwitch;
    private int chatPageShowTipLimit;
    private int videoFreeCount;
    private int callFreeCount;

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
}
