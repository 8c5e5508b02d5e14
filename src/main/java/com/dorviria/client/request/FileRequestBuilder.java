/*
 * Entry point for file uploads. Build rejects null params, then creates a FileCallBuilder, whose
 * constructor also requires a file, and returns the HttpCall that builder produces from the
 * current params.
 */
package com.dorviria.client.request;

import com.dorviria.client.call.FileCallBuilder;
import com.dorviria.client.call.HttpCall;
import com.dorviria.xscan.net.http.params.RequestParams;

/**
 * Desc: File Request Builder
 */
public class FileRequestBuilder extends RequestBuilder {

    public FileRequestBuilder(RequestParams params) {
        super(params);
    }

    @Override
    public HttpCall build() {
        if (params == null) {
            throw new IllegalArgumentException("the request params can not be null!");
        }

        return new FileCallBuilder(params).build();
    }
}
