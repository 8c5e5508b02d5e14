/*
 * Second dismiss callback for MainTabActivity with the same effect: closing the popup calls
 * showPendingRecommend so a queued recommendation can be shown next.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.pelrotia.matchmaker.hongniang.dialogfragment.DismissListener;

class MainTabPopupDismissListener implements DismissListener {
    final MainTabActivity activity;

    MainTabPopupDismissListener(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public void onDismiss() {
        this.activity.showPendingRecommend();
    }
}
