package com.dorviria.sdk.net.client.dispatch;

public class DeviceInfo {
    public DeviceInfo() {
    }
    public static void dispatchCancel(com.dorviria.xscan.net.http.callback.AbstractCallback p0) {
    }
    public static Object dispatchFailure(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public static void dispatchFailure(okhttp3.Call p0) {
    }
    public static Object dispatchStart(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static void dispatchStart(okhttp3.Request p0) {
    }
    public static void dispatchSuccess(java.lang.Object p0) {
    }
    public static Object dispatchSuccess(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static Object post(java.lang.Runnable p0) {
        return null;
    }
}
