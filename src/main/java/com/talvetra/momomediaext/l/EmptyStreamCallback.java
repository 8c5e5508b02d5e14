/*
 * Implements TokenCallback with no-op behaviour for stream events.
 */
package com.talvetra.momomediaext.l;

import com.talvetra.momomediaext.m.TokenCallback;

public class EmptyStreamCallback implements TokenCallback {
    @Override
    public String resolveUrl(String url) {
        // Returns null instead of echoing the given url, so no resolved address is ever produced.
        return null;
    }

    @Override
    public void onStreamEvent(String url, String event, int code) {

    }
}
