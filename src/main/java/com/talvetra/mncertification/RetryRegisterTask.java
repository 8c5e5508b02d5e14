/*
 * Runs one delayed registration retry: it raises the shared network attempt counter, then
 * registers the same images again.
 */
package com.talvetra.mncertification;

class RetryRegisterTask implements Runnable {

    final RegisterCallback callback;

    RetryRegisterTask(RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.mCurrentNetRequestTime++;
        callback.activity.registerInServer(callback.images);
    }
}
