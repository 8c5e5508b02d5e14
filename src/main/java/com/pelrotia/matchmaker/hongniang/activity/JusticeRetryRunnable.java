package com.pelrotia.matchmaker.hongniang.activity;

import com.talvetra.justice.Justice;

/**
 * Runs on the main thread and stores the new Justice in the activity before calling
 * checkWithJustice on the list kept by the retry callback.
 */
class JusticeRetryRunnable implements Runnable {
    final JusticeRetryCallback callback;
    final Justice justice;

    JusticeRetryRunnable(JusticeRetryCallback callback, Justice justice) {
        this.callback = callback;
        this.justice = justice;
    }

    @Override
    public void run() {
        callback.chatActivity.justice = justice;
        callback.chatActivity.checkWithJustice(callback.list);
    }
}
