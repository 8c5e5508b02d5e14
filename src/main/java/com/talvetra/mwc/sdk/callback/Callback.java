/*
 * Parameterless callback interface with a single call method.
 */
package com.talvetra.mwc.sdk.callback;

public interface Callback {
    void call();
}
