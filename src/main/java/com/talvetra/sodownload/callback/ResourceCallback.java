/*
 * Receives a config reply's ec, em and data fields.
 */
package com.talvetra.sodownload.callback;

public interface ResourceCallback {
    void onResult(int ec,String em,String data);
}
