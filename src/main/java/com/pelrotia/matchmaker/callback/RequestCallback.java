/*
 * Callback pair reporting a request's result as a JSON string or an Exception.
 */
package com.pelrotia.matchmaker.callback;

public interface RequestCallback {
    void onSuccess(String json);
    void onFailure(Exception e);
}
