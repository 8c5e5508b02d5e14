package com.galravan.photon.push;

import android.content.Context;
import android.text.TextUtils;

import com.talvetra.mmutil.app.AppContextHolder;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP calls of the push service: POST https://{host}/{action} with form fields, answering JSON
 * with "ec" and "em". The host is a setting; without one every call fails as an unknown host, and
 * logout/unalias records are kept in the pending files for a later retry.
 */
final class PushApi {
    static volatile String host = "";
    static final String pendingLogoutPath = new File(pushDir(), "pending_logout").getPath();
    private static final String pendingUnaliasPath = new File(pushDir(), "pending_unalias").getPath();
    private static volatile OkHttpClient client;

    private PushApi() {
    }

    static File pushDir() {
        Context context = AppContextHolder.getContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "photon_push");
    }

    static String getPendingFile() {
        return pendingUnaliasPath;
    }

    private static OkHttpClient client() {
        if (client == null) {
            synchronized (PushApi.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    static String request(String action, Map<String, String> params) throws IOException {
        if (TextUtils.isEmpty(host)) {
            throw new UnknownHostException("push host not set");
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder()
                .url("https://" + host + "/" + action)
                .post(form.build())
                .build();
        Response response = client().newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
