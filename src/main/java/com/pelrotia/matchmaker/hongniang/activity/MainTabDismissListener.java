/*
 * Dismiss callback for MainTabActivity that, once the dialog closes, asks the activity to show its
 * pending recommendation through showPendingRecommend.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.pelrotia.matchmaker.hongniang.dialogfragment.DismissListener;

class MainTabDismissListener implements DismissListener {
    final MainTabActivity activity;

    MainTabDismissListener(MainTabActivity mainTabActivity) {
        this.activity = mainTabActivity;
    }

    @Override
    public void onDismiss() {
        this.activity.showPendingRecommend();
    }
}
