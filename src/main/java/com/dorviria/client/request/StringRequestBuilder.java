/*
 * Entry point for text-body POSTs. Build rejects null params, then hands them to a new
 * StringCallBuilder, which also rejects empty content and fills in the default media type.
 */
package com.dorviria.client.request;

import com.dorviria.client.call.HttpCall;
import com.dorviria.client.call.StringCallBuilder;
import com.dorviria.xscan.net.http.params.RequestParams;

/**
 * Desc: String Request Builder
 */
public class StringRequestBuilder extends RequestBuilder {
    public StringRequestBuilder(RequestParams params) {
        super(params);
    }

    @Override
    public HttpCall build() {
        if (params == null) {
            throw new IllegalArgumentException("the request params can not be null!");
        }

        return new StringCallBuilder(params).build();
    }
}
