/*
 * Declares one no-argument notification for callers that need only a signal.
 */
package com.talvetra.momomediaext.m;

/**
 * 回调
 */
public interface SimpleCallback {
    void onNotify();
}
