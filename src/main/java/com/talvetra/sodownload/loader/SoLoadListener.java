package com.talvetra.sodownload.loader;

import com.talvetra.sodownload.resource.LoadCallback;

/**
 * LoadCallback for pages: progress with the speed as a double, failure as onFailed. Subclasses
 * override what they need.
 */
public abstract class SoLoadListener implements LoadCallback {

    @Override
    public final void onProgress(int percent, int speed, int total) {
        onProgress(percent, (double) speed, total);
    }

    @Override
    public final void onError(Throwable e) {
        onFailed(e);
    }

    public void onProgress(int percent, double speedBit, int downloadedBytes) {
    }

    public void onFailed(Throwable throwable) {
    }
}
