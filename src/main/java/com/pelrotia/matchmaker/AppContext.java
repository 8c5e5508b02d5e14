package com.pelrotia.matchmaker;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

/**
 * The application context and a few helpers around it.
 */
public class AppContext {

    public static Context getContext() {
        return GameApplication.getContext();
    }

    public static Application getApplication() {
        return (Application) GameApplication.getContext();
    }

    public static Application getInstance() {
        return getApplication();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static LayoutInflater getInflater() {
        return LayoutInflater.from(getContext());
    }

    public static void copyToClipboard(CharSequence text) {
        AppEnv.copyToClipboard(text);
    }

    /** Total memory of the device in MB. */
    public static long getTotalMemory() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem / (1024 * 1024);
    }

    public static boolean isJsonString(String text) {
        return AppEnv.isValidJson(text);
    }
}
