/*
 * Base class for the per-method builders. Its constructor copies the URL, tag and headers from
 * RequestParams into one Request.Builder. Later, createCall asks the subclass for a body, lets it
 * wrap that body, and has it finish the request. Because applyParams runs inside the base
 * constructor, subclass validation runs only afterwards.
 */
package com.dorviria.client.call;

import com.dorviria.xscan.net.http.callback.AbstractCallback;
import com.dorviria.xscan.net.http.params.RequestParams;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Desc: OkHttp Call Builder
 */
public abstract class HttpCallBuilder {

    protected RequestParams params;

    private Request.Builder requestBuilder = new Request.Builder();

    public HttpCallBuilder(RequestParams params) {
        this.params = params;
        applyParams();
    }

    private void applyParams() {

        if (params == null) {
            return;
        }

        // All headers are collected first and then set as one block; a null or empty map leaves
        // the builder's headers as they are.
        requestBuilder.url(params.getUrl())
                .tag(params.getTag());

        Map<String, String> headers = params.getHeaders();
        if (headers != null && !headers.isEmpty()) {
            Headers.Builder headerBuilder = new Headers.Builder();
            for (String key : headers.keySet()) {
                headerBuilder.add(key, headers.get(key));
            }
            requestBuilder.headers(headerBuilder.build());
        }

    }

    public HttpCall build() {
        return new HttpCall(this);
    }

    /**
     * The order is fixed: first the body, then the wrapper, then the request; with the default
     * wrapBody, a null body reaches buildRequest unchanged.
     */
    Request createCall(AbstractCallback callback) {
        return buildRequest(wrapBody(createBody(), callback));
    }

    protected abstract Request buildRequest(RequestBody requestBody);

    protected abstract RequestBody createBody();

    Request.Builder getRequestBuilder() {
        return requestBuilder;
    }

    protected RequestBody wrapBody(RequestBody requestBody, AbstractCallback callback) {
        return requestBody;
    }
}
