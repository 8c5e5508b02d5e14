package com.dorviria.sdk.net.client.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.dorviria.xscan.net.http.callback.AbstractCallback;

/** Hands the results of HttpCall to its callbacks on the main thread. */
public class DeviceInfo {
    public DeviceInfo() {
    }
    public static void dispatchCancel(com.dorviria.xscan.net.http.callback.AbstractCallback callback) {
        post(callback::onCanceled);
    }
    public static Object dispatchFailure(Object call, Object callback, Object e) {
        post(() -> ((AbstractCallback<?>) callback).onError((okhttp3.Call) call, (Exception) e));
        return null;
    }
    public static void dispatchFailure(okhttp3.Call call) {
    }
    public static Object dispatchStart(Object request, Object callback) {
        post(() -> ((AbstractCallback<?>) callback).onPreTask((okhttp3.Request) request));
        return null;
    }
    public static void dispatchStart(okhttp3.Request request) {
    }
    public static void dispatchSuccess(Object result) {
    }
    @SuppressWarnings("unchecked")
    public static Object dispatchSuccess(Object result, Object callback) {
        post(() -> ((AbstractCallback<Object>) callback).onSuccess(result));
        return null;
    }
    public static Object post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
        return null;
    }
}
