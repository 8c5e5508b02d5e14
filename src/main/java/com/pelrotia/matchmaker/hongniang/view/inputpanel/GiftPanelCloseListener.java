/*
 * Dismiss callback that makes the given GiftPanel reload its gift list, passing false, each time
 * the watched dialog closes.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import com.pelrotia.matchmaker.hongniang.dialogfragment.DismissListener;

class GiftPanelCloseListener implements DismissListener {
    final GiftPanel giftPanel;

    GiftPanelCloseListener(GiftPanel giftPanel) {
        this.giftPanel = giftPanel;
    }

    @Override
    public void onDismiss() {
        giftPanel.loadGiftList(false);
    }
}
