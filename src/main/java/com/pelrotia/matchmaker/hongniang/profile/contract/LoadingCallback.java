/*
 * A one-method callback used to signal that a loading step has finished.
 */
package com.pelrotia.matchmaker.hongniang.profile.contract;

public interface LoadingCallback {
    void onLoadingDone();
}
