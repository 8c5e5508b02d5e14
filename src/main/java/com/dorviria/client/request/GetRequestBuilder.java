/*
 * Entry point for GET requests. Build rejects null params with IllegalArgumentException, then
 * returns the HttpCall from a new GetCallBuilder; that builder never reads the params map, so
 * query values must already be part of the URL.
 */
package com.dorviria.client.request;

import com.dorviria.client.call.GetCallBuilder;
import com.dorviria.client.call.HttpCall;
import com.dorviria.xscan.net.http.params.RequestParams;

/**
 * Desc: Get Builder
 */
public class GetRequestBuilder extends RequestBuilder {

    public GetRequestBuilder(RequestParams params) {
        super(params);
    }

    @Override
    public HttpCall build() {
        if (params == null) {
            throw new IllegalArgumentException("the request params can not be null!");
        }

        return new GetCallBuilder(params).build();
    }
}
