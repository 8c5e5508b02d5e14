/*
 * Dismiss callback that does exactly what GiftPanelCloseListener does: it reloads the panel's gift
 * list with false on each dismissal.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import com.pelrotia.matchmaker.hongniang.dialogfragment.DismissListener;

class GiftPanelDismissListener implements DismissListener {
    final GiftPanel giftPanel;

    GiftPanelDismissListener(GiftPanel inputPanel) {
        this.giftPanel = inputPanel;
    }

    @Override
    public void onDismiss() {
        giftPanel.loadGiftList(false);
    }
}
