package com.unicom.xiaowo.account.shield.ui;

import android.app.Activity;
import android.view.View;

/**
 * Back button of the agreement page: closes it.
 */
class BackButtonListener implements View.OnClickListener {
    private final Activity activity;

    BackButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
