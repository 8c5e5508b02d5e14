/*
 * Builds a POST request from RequestParams, either as a URL-encoded form or, once any post file is
 * present, as a multipart/form-data body. The plain string params go into either kind of body;
 * each file becomes a multipart part whose content type is guessed from its file name. When a
 * callback is supplied, the chosen body is wrapped in ProgressRequestBody so upload progress
 * reaches the callback through DeviceInfo.post. Unlike the file and string builders, it accepts
 * null params, and createBody then builds an empty form body.
 */
package com.dorviria.client.call;

import com.dorviria.sdk.net.client.dispatch.DeviceInfo;
import com.dorviria.xscan.net.http.callback.AbstractCallback;
import com.dorviria.xscan.net.http.params.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Desc: Form Call Builder
 */
public class FormCallBuilder extends HttpCallBuilder {
    public FormCallBuilder(RequestParams params) {
        super(params);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return getRequestBuilder().post(requestBody).build();
    }

    @Override
    protected RequestBody createBody() {

        // Null params, a null file list or an empty one all pick the URL-encoded form; a single
        // file is enough to switch the whole request to multipart, with the plain params carried
        // along as parts.
        return params == null || params.getPostFiles() == null || params.getPostFiles().isEmpty() ?
                buildFormBody() : buildMultipartBody();
    }

    @Override
    protected RequestBody wrapBody(final RequestBody requestBody, final AbstractCallback callback) {
        if (callback == null) {
            return requestBody;
        }

        // Same progress wrapping as the file builder: 300 of 1200 bytes written reports 0.25;
        // without a callback the body is sent unwrapped.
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

    /**
     * Each map entry becomes one form field, in the map's iteration order; FormBody.Builder
     * percent-encodes the names and values itself.
     */
    private FormBody buildFormBody() {
        FormBody.Builder formBuilder = new FormBody.Builder();

        if (params != null) {
            Map<String, String> paramsMap = params.getParams();
            if (paramsMap != null && !paramsMap.isEmpty()) {
                for (String key : paramsMap.keySet()) {
                    formBuilder.add(key, paramsMap.get(key));
                }
            }
        }

        return formBuilder.build();
    }

    private MultipartBody buildMultipartBody() {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if (params != null) {
            Map<String, String> paramsMap = params.getParams();
            if (paramsMap != null && !paramsMap.isEmpty()) {
                for (String key : paramsMap.keySet()) {
                    // Each plain param becomes a part with only a Content-Disposition header and a
                    // body that has no media type; the key is inserted between the quotes as it
                    // is.
                    multipartBuilder.addPart(
                            Headers.of("Content-Disposition",
                                    "form-data; name=\"" + key + "\""),
                            RequestBody.create(null, paramsMap.get(key)));
                }
            }

            List<RequestParams.PostFile> postFiles = params.getPostFiles();
            if (postFiles != null && !postFiles.isEmpty()) {
                for (RequestParams.PostFile postFile : postFiles) {
                    // The part's content type comes from the file name, while the form field name
                    // and the file name reported to the server both come from the PostFile.
                    RequestBody fileBody = RequestBody.create(
                            MediaType.parse(guessMimeType(postFile.fileName)),
                            postFile.file);

                    multipartBuilder.addFormDataPart(postFile.name, postFile.fileName, fileBody);
                }
            }
        }

        return multipartBuilder.build();
    }


    /**
     * Looks up the JDK's file-name-to-type map using the name URL-encoded as UTF-8; a name with no
     * mapped extension, or an encoding failure, falls back to application/octet-stream.
     */
    private String guessMimeType(String fileName) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = null;
        try {
            contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(fileName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

}
