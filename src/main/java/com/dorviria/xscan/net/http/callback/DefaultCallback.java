/*
 * No-op callback for callers that override only the hooks they need.
 */
package com.dorviria.xscan.net.http.callback;

import androidx.annotation.Keep;

import okhttp3.Call;
import okhttp3.Response;

@Keep
public class DefaultCallback<T> extends AbstractCallback<T> {

    @Override
    public void onSuccess(final T result) {
    }

    @Override
    public void onError(final Call call, final Exception exception) {

    }

    /**
     * Always yields null, so a subclass that needs a typed result must override this.
     */
    @Override
    public T onParseResponse(final Response response) {
        return null;
    }
}
