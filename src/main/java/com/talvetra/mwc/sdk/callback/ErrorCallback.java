/*
 * Callback interface reporting only a CallbackError, with no result value.
 */
package com.talvetra.mwc.sdk.callback;

public interface ErrorCallback {
    void onError(CallbackError error);
}
