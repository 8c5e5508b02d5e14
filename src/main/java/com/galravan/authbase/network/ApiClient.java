/*
 * Single process-wide entry point for HTTP calls, backed by one OkHttpApi. request passes straight
 * through and runs on the caller's thread. reportLog sends a form of log fields on a new
 * background thread and ignores the response.
 */
package com.galravan.authbase.network;

import java.util.HashMap;
import java.util.Map;

public class ApiClient {

    private static final String BASE_URL = "https://open-api.example/";
    private static final String LOG_URL = BASE_URL + "/login/index/logs";
    private static final ApiClient INSTANCE = new ApiClient();
    private HttpApi api;

    private ApiClient() {
        api = new OkHttpApi();
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public <T extends ApiResult> ApiResponse<T> request(String path, Map<String, String> map, Map<String, String> headers, Class<T> clazz) {
        return api.request(path, map, headers, clazz);
    }

    public void reportLog(final int stage, final String appId, final String source, final boolean status, final String log, final long interval) {
        // A fresh thread per call keeps the blocking request off the caller's thread; nothing
        // waits for it or sees its outcome.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>(4);
                params.put("appid", appId);
                params.put("source", source);
                params.put("client", "android");
                params.put("log", log);
                params.put("status", String.valueOf(status ? 1 : 0));
                params.put("stage", String.valueOf(stage));
                params.put("interval", String.valueOf(interval));
                // A null result class means no response type is expected, and null headers mean no
                // extra headers are added.
                api.request(LOG_URL, params, null, null);
            }
        }).start();
    }

}
