package com.pelrotia.matchmaker.hongniang.activity;

import com.talvetra.justice.Justice;

/**
 * Runs on the main thread and assigns the new Justice to the activity before calling
 * checkWithJustice on the list kept by the callback.
 */
class JusticeReadyRunnable implements Runnable {
    final JusticeCreateCallback callback;
    final Justice justice;

    JusticeReadyRunnable(JusticeCreateCallback callback, Justice justice) {
        this.callback = callback;
        this.justice = justice;
    }

    @Override
    public void run() {
        callback.chatActivity.justice = justice;
        callback.chatActivity.checkWithJustice(callback.list);
    }
}
