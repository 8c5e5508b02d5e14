/*
 * Callback that reports an int result code and a message string.
 */
package com.pelrotia.matchmaker.hongniang.callback2;

public interface ResultCallback {
    void onResult(final int success, final String msg);
}
