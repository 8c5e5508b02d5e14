package com.unicom.xiaowo.account.shield.ui;

import android.view.View;

class StopAnimationTask implements Runnable {
    private final UnicomLoadingView view;

    StopAnimationTask(UnicomLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }
}
