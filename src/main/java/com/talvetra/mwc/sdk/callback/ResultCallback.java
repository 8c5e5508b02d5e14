/*
 * Callback interface passing a CallbackError and a result whose type is a parameter of the method
 * itself, not of the interface.
 */
package com.talvetra.mwc.sdk.callback;

public interface ResultCallback {
    <T> void onResult(CallbackError error, T t);
}
