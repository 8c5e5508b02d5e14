package com.pelrotia.matchmaker.util;

/**
 * The name users see for the app.
 */
public class AppInfo {
    public static String getAppName() {
        return AppConfig2.getAppDisplayName();
    }
}
