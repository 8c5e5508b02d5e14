/*
 * Runs one delayed upload retry: it raises the shared network attempt counter and restarts
 * dealFinish with the same images.
 */
package com.talvetra.mncertification;

class RetryUploadTask implements Runnable {

    final UploadCallback callback;

    RetryUploadTask(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.mCurrentNetRequestTime++;
        callback.activity.dealFinish(callback.images);
    }
}
