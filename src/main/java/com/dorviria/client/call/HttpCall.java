/*
 * Runs one request built by an HttpCallBuilder asynchronously on OkHttp and reports each outcome
 * to a callback through DeviceInfo's dispatch methods. Timeouts are set on the instance before
 * execute. Execute then derives a client from the HttpClientHolder client, with those timeouts,
 * redirects enabled and a DNS resolver from HttpClientConfig. The client and call fields are
 * filled only by execute, so both cancel methods do nothing before then. Cancelling works through
 * the dispatcher, which is shared with the holder's client, so cancelAll stops every queued or
 * running call on it, not only this object's.
 */
package com.dorviria.client.call;

import com.talvetra.resdownloader.config.HttpClientConfig;
import com.dorviria.client.HttpClientHolder;
import com.dorviria.sdk.net.client.dispatch.DeviceInfo;
import com.dorviria.xscan.net.http.callback.AbstractCallback;
import com.dorviria.xscan.net.http.callback.DefaultCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Desc: OkHttp Call相关
 */
public class HttpCall {

    /**
     * Used for any of the three timeouts that is left at zero or set negative: 30 seconds.
     */
    private static final long DEFAULT_TIMEOUT_MS = 30_000;

    private HttpCallBuilder callBuilder;

    private Call call;

    private OkHttpClient client;

    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;

    public HttpCall(HttpCallBuilder callBuilder) {
        this.callBuilder = callBuilder;
    }

    /**
     * Cancels each queued and running call whose request tag equals the given one; the tag comes
     * from RequestParams through the call builder. Tags are compared with equals, so a distinct
     * but equal object also matches.
     */
    public void cancelByTag(Object tag) {
        if (client == null || tag == null) {
            return;
        }

        Dispatcher dispatcher = client.dispatcher();
        if (dispatcher == null) {
            return;
        }

        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }

            for (Call call : dispatcher.runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    public void cancelAll() {
        if (client == null) {
            return;
        }

        Dispatcher dispatcher = client.dispatcher();
        if (dispatcher == null) {
            return;
        }

        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                call.cancel();
            }

            for (Call call : dispatcher.runningCalls()) {
                call.cancel();
            }
        }
    }

    /**
     * Values are in milliseconds and are read only inside execute, so they must be set before it
     * to take effect; zero or negative means the default.
     */
    public HttpCall setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public HttpCall setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public HttpCall setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    public void execute(final AbstractCallback resultCallback) {
        if (callBuilder == null) {
            return;
        }

        // Building the request also wraps the body for progress reporting; a null request ends
        // execute here without notifying any callback.
        Request request = callBuilder.createCall(resultCallback);
        if (request == null) {
            return;
        }

        // E.g. a read timeout left at 0 becomes 30000 ms, while a connect timeout set to 5000 is
        // kept.
        long tempConnectTimeout = connectTimeout <= 0 ? DEFAULT_TIMEOUT_MS : connectTimeout;
        long tempReadTimeout = readTimeout <= 0 ? DEFAULT_TIMEOUT_MS : readTimeout;
        long tempWriteTimeout = writeTimeout <= 0 ? DEFAULT_TIMEOUT_MS : writeTimeout;
        // A new derived client is built on every execute and stored in the field, so cancelByTag
        // and cancelAll act on the dispatcher of the latest one.
        client = HttpClientHolder.getInstance().getClient()
                .newBuilder()
                .connectTimeout(tempConnectTimeout, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .dns(HttpClientConfig.provide())
                .readTimeout(tempReadTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(tempWriteTimeout, TimeUnit.MILLISECONDS)
                .build();
        this.call = client.newCall(request);

        // A missing callback is replaced with a DefaultCallback, so the start, failure, cancel and
        // success dispatches below always receive one.
        final AbstractCallback callback = resultCallback == null ? new DefaultCallback<>() : resultCallback;

        DeviceInfo.dispatchStart(request, callback);

        this.call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                DeviceInfo.dispatchFailure(call, callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that arrives after cancel is reported as cancelled and not parsed. A
                // response the callback rejects goes straight to onError with the status code,
                // without going through DeviceInfo. Otherwise the parsed result is dispatched as a
                // success.
                if (call.isCanceled()) {
                    DeviceInfo.dispatchCancel(callback);
                } else if (!callback.isValidateReponse(response)) {
                    callback.onError(call, new IllegalStateException(" response code is :" + response.code()));
                } else {
                    //执行耗时操作，这里仍然返回的是异步线程
                    DeviceInfo.dispatchSuccess(callback.onParseResponse(response), callback);
                }
            }
        });

    }

    /**
     * Same as execute: the call runs asynchronously and reports to the callback.
     */
    public void enqueue(AbstractCallback resultCallback) {
        execute(resultCallback);
    }
}
