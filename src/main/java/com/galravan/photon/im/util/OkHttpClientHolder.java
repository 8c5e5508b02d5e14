package com.galravan.photon.im.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * One shared OkHttpClient for the IM HTTP calls.
 */
public final class OkHttpClientHolder {
    private static volatile OkHttpClient client;

    private OkHttpClientHolder() {
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpClientHolder.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
