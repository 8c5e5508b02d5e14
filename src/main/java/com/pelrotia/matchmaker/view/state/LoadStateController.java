package com.pelrotia.matchmaker.view.state;

import android.view.View;

/**
 * Switches a content view between loading, error (tap to retry) and content through a
 * StateLayoutManager wrapped around it.
 */
public class LoadStateController {

    public interface RetryListener {
        void onRetry();
    }

    private final StateLayoutManager stateManager;

    public LoadStateController(View contentView, final RetryListener retryListener) {
        stateManager = StateLayoutManager.create(contentView, new StateLayoutManager.OnRetryListener() {
            @Override
            public void onRetry() {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    public void showLoading() {
        stateManager.showLoading();
    }

    public void showContent() {
        stateManager.showContent();
    }

    public void showError() {
        stateManager.showError();
    }
}
