/*
 * Synchronous HTTP transport on one OkHttpClient. request builds an OkHttp Request, posting the
 * form map as a URL-encoded UTF-8 body when the map has entries and adding the non-null headers.
 * It then executes the request on the calling thread. I/O failures become STATE_FAILURE responses,
 * and the body text is passed to AuthLogger.
 */
package com.galravan.authbase.network;

import com.galravan.authbase.AuthLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpApi implements HttpApi {

    private OkHttpClient client;

    public OkHttpApi() {
        client = new OkHttpClient.Builder().build();
    }

    private Request buildRequest(String path, Map<String, String> formMap, Map<String, String> headerMap) {
        FormBody.Builder formBody = new FormBody.Builder();
        Request.Builder builder = new Request.Builder();
        builder.url(path);
        // With a null or empty map no body is attached, so the request stays a GET.
        if (formMap != null && !formMap.isEmpty()) {
            for (String key : formMap.keySet()) {
                if (formMap.get(key) == null) {
                    continue;
                }
                formBody.add(key, formMap.get(key));
            }
            try {
                // The body is the encodeParams string as UTF-8 bytes, sent with the form content
                // type. Java always supports UTF-8, so the catch below is not expected to run.
                builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), encodeParams(formMap).toString().getBytes("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        // Null header values are skipped, and header replaces any earlier value for the same name.
        if (headerMap != null && !headerMap.isEmpty()) {
            for (String key : headerMap.keySet()) {
                if (headerMap.get(key) == null) {
                    continue;
                }
                builder.header(key, headerMap.get(key));
            }
        }
        return builder.build();
    }

    /**
     * Joins entries in map iteration order as key=value pairs separated by &, with each side
     * URL-encoded as UTF-8. For example, with that iteration order, {a: "x y", b: "1"} gives
     * "a=x+y&b=1".
     */
    private static StringBuffer encodeParams(Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        try {
            Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> en = it.next();
                sb.append(URLEncoder.encode(String.valueOf(en.getKey()), "UTF-8"));
                sb.append("=");
                sb.append(URLEncoder.encode(String.valueOf(en.getValue()), "UTF-8"));
                sb.append("&");
            }
            // Drops the trailing &. buildRequest calls this only with a non-empty map, so there is
            // always a character to remove.
            sb.deleteCharAt(sb.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    private <T extends ApiResult> ApiResponse<T> executeRequest(String path, Map<String, String> map, Map<String, String> headers, Class<T> clazz) {
        Request request = buildRequest(path, map, headers);
        Response response = null;
        String json;
        try {
            // execute blocks until the server answers, so callers must stay off the main thread,
            // as ApiClient.reportLog does.
            response = client.newCall(request).execute();
            json = response.body() != null ? response.body().string() : null;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return new ApiResponse<T>(STATE_FAILURE);
        } catch (IOException e) {
            e.printStackTrace();
            return new ApiResponse<T>(STATE_FAILURE);
        }
        AuthLogger.log("requestResult:", json);
        return clazz == null ? new ApiResponse<T>(STATE_SUCCESS) : new ApiResponse<T>(STATE_ERROR);
    }

    @Override
    public <T extends ApiResult> ApiResponse<T> request(String path, Map<String, String> params, Map<String, String> headers, Class<T> clazz) {
        return executeRequest(path, params, headers, clazz);
    }
}
