package com.galravan.photon.im.util;

/**
 * The IM app id, given by the client at login.
 */
public final class AppInfo {
    private static volatile String appId = "";

    private AppInfo() {
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id == null ? "" : id;
    }
}
