package com.galravan.photon.im;

import android.text.TextUtils;

import com.galravan.photon.im.util.OkHttpClientHolder;
import com.galravan.photon.im.util.PimLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Metric (mlog) and config URLs; subclasses build them from their own hosts in setup. The
 * reporter posts single events to the mlog URL of the endpoints set up last.
 */
abstract class BaseMetricEndpoints {
    private static volatile BaseMetricEndpoints current;
    private static final Reporter REPORTER = new Reporter();

    protected String region = "";
    protected String partnerId = "";
    protected String appId = "";

    public void setup(String region, String partnerId, String appId) {
        this.region = region;
        this.partnerId = partnerId;
        this.appId = appId;
        current = this;
    }

    public abstract String getMlogUrl();

    public abstract String getConfigUrl();

    static Reporter getReporter() {
        return REPORTER;
    }

    static final class Reporter {
        /**
         * Logs the event and, once a metric URL is known, posts it; failures are only logged.
         */
        void report(String userId, String event, String message) {
            PimLog.logDebug("PIM_REPORT", event + " uid:" + userId + " " + message);
            BaseMetricEndpoints endpoints = current;
            String url = endpoints == null ? null : endpoints.getMlogUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            FormBody body = new FormBody.Builder()
                    .add("userId", userId == null ? "" : userId)
                    .add("event", event == null ? "" : event)
                    .add("message", message == null ? "" : message)
                    .add("time", String.valueOf(System.currentTimeMillis()))
                    .build();
            try {
                Request request = new Request.Builder().url(url).post(body).build();
                OkHttpClientHolder.getClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        PimLog.logDebug("PIM_REPORT", "report failed " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                    }
                });
            } catch (Exception e) {
                PimLog.logException("PIM_REPORT", e);
            }
        }
    }
}
