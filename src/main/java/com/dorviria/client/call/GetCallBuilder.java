/*
 * Builds a plain GET from the URL, tag and headers that the base class applied; createBody returns
 * null, and the default wrapBody passes that null through.
 */
package com.dorviria.client.call;

import com.dorviria.xscan.net.http.params.RequestParams;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Desc: Get Call Builder
 */
public class GetCallBuilder extends HttpCallBuilder {

    public GetCallBuilder(RequestParams params) {
        super(params);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return getRequestBuilder().get().build();
    }

    @Override
    protected RequestBody createBody() {
        return null;
    }
}
