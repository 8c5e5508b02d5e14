/*
 * Common base that holds the RequestParams each subclass's build turns into an HttpCall; setParams
 * replaces them, and the next build reads the replacement.
 */
package com.dorviria.client.request;

import com.dorviria.client.call.HttpCall;
import com.dorviria.xscan.net.http.params.RequestParams;

/**
 * Desc: Request Builder
 */
public abstract class RequestBuilder<T extends RequestBuilder> {

    protected RequestParams params;

    public RequestBuilder(RequestParams params) {
        this.params = params;
    }

    public abstract HttpCall build();

    public void setParams(RequestParams params){
        this.params = params;
    }

}
