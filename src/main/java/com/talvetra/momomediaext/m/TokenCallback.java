/*
 * Declares a hook that maps a url to a returned string, plus a stream event report with an integer
 * code.
 */
package com.talvetra.momomediaext.m;

public interface TokenCallback {
    String resolveUrl(String url);

    void onStreamEvent(String url, String keyCode, int msg);
}
