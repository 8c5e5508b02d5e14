package com.pelrotia.matchmaker.bean.eventbean;

/**
 * Event: open the chat gift panel, optionally on a gift.
 */
public class ShowGiftPanelEvent {
    public String giftId;

    public ShowGiftPanelEvent(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftId() {
        return giftId;
    }

}
