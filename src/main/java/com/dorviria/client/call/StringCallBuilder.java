/*
 * Builds a POST whose body is the text content from RequestParams, with the media type defaulting
 * to UTF-8 plain text. The constructor rejects null params or empty content after the base class
 * has applied the URL, tag and headers, and it writes the default media type back into params. No
 * progress wrapping is applied, because wrapBody is not overridden.
 */
package com.dorviria.client.call;

import android.text.TextUtils;

import com.dorviria.xscan.net.http.params.RequestParams;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Desc: String Call Builder
 */
public class StringCallBuilder extends HttpCallBuilder {

    public StringCallBuilder(RequestParams params) {
        super(params);
        validateContent();
    }

    private void validateContent() {

        if (params == null) {
            throw new IllegalArgumentException("the request params can not be null!");
        }

        if (TextUtils.isEmpty(params.getContent())) {
            throw new IllegalArgumentException("the content can not be null!");
        }

        if (params.getMediaType() == null) {
            // 默认类型
            params.setMediaType(MediaType.parse("text/plain;charset=utf-8"));
        }
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return getRequestBuilder().post(requestBody).build();
    }

    @Override
    protected RequestBody createBody() {
        return RequestBody.create(params.getMediaType(), params.getContent());
    }
}
