/*
 * Builds a POST request whose body is the one file in RequestParams, sent with the media type set
 * there or with application/octet-stream if none is set. Validation runs in the constructor, after
 * the base constructor has already applied the URL, tag and headers. When a callback is given, the
 * body is wrapped so that each chunk written reports upload progress to that callback.
 */
package com.dorviria.client.call;

import com.dorviria.sdk.net.client.dispatch.DeviceInfo;
import com.dorviria.xscan.net.http.callback.AbstractCallback;
import com.dorviria.xscan.net.http.params.RequestParams;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Desc: File Call Builder
 */
public class FileCallBuilder extends HttpCallBuilder {

    private static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");

    public FileCallBuilder(RequestParams params) {
        super(params);
        validateParams();
    }

    /**
     * Throws before any request exists if params or its file is null; a missing media type is
     * written back into params, so the shared params object keeps the default afterwards.
     */
    private void validateParams() {
        if (params == null) {
            throw new IllegalArgumentException("the request params can not be null!");
        }

        if (params.getFile() == null) {
            throw new IllegalArgumentException("the file can not be null!");
        }

        if (params.getMediaType() == null) {
            // 默认类型
            params.setMediaType(OCTET_STREAM_TYPE);
        }
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return getRequestBuilder().post(requestBody).build();
    }

    @Override
    protected RequestBody createBody() {
        return RequestBody.create(params.getMediaType(), params.getFile());
    }

    @Override
    protected RequestBody wrapBody(final RequestBody requestBody, final AbstractCallback callback) {

        if (callback == null) {
            return requestBody;
        }

        // The progress fraction is bytes written over total length, e.g. 512 of 2048 bytes gives
        // 0.25; the callback receives the total first and the fraction second, handed to
        // DeviceInfo.post instead of being called directly from the sink's write.
        return new ProgressRequestBody(requestBody, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(final long hasWritten, final long totalLength) {
                DeviceInfo.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(totalLength, hasWritten * 1.0f / totalLength);
                    }
                });

            }
        });
    }


}
