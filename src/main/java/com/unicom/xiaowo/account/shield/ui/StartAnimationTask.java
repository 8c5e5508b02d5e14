package com.unicom.xiaowo.account.shield.ui;

import android.view.View;

class StartAnimationTask implements Runnable {
    private final UnicomLoadingView view;

    StartAnimationTask(UnicomLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
        if (view.mAnimation != null) {
            view.startAnimation(view.mAnimation);
        }
    }
}
