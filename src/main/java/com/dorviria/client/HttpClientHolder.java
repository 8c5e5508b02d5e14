/*
 * Keeps one lazily created holder that owns a single OkHttpClient; HttpCall derives each request's
 * client from it with newBuilder, so derived clients share its connection pool and dispatcher.
 */
package com.dorviria.client;

import okhttp3.OkHttpClient;

/**
 * Desc: OkHttpClient实例获取类
 */
public class HttpClientHolder {

    private OkHttpClient client;

    private HttpClientHolder() {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    private static HttpClientHolder instance = null;

    public static HttpClientHolder getInstance() {

        // The second null check inside the class lock stops two threads that both saw null from
        // each creating a holder.
        if (instance == null) {
            synchronized (HttpClientHolder.class) {
                if (instance == null) {
                    instance = new HttpClientHolder();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }

        return client;
    }
}
