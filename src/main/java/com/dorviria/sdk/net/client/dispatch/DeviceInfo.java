package com.dorviria.sdk.net.client.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.dorviria.xscan.net.http.callback.AbstractCallback;

/** Hands the results of HttpCall to its callbacks on the main thread. */
public class DeviceInfo {
    public DeviceInfo() {
    }
    public static void dispatchCancel(com.dorviria.xscan.net.http.callback.AbstractCallback p0) {
        post(p0::onCanceled);
    }
    public static Object dispatchFailure(Object p0, Object p1, Object p2) {
        post(() -> ((AbstractCallback<?>) p1).onError((okhttp3.Call) p0, (Exception) p2));
        return null;
    }
    public static void dispatchFailure(okhttp3.Call p0) {
    }
    public static Object dispatchStart(Object p0, Object p1) {
        post(() -> ((AbstractCallback<?>) p1).onPreTask((okhttp3.Request) p0));
        return null;
    }
    public static void dispatchStart(okhttp3.Request p0) {
    }
    public static void dispatchSuccess(Object p0) {
    }
    @SuppressWarnings("unchecked")
    public static Object dispatchSuccess(Object p0, Object p1) {
        post(() -> ((AbstractCallback<Object>) p1).onSuccess(p0));
        return null;
    }
    public static Object post(Runnable p0) {
        new Handler(Looper.getMainLooper()).post(p0);
        return null;
    }
}
