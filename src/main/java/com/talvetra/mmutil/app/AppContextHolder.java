package com.talvetra.mmutil.app;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;

/**
 * Holds the application context for the utility code and the debug flags derived from it.
 */
public class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    public static Context sContext;

    public static boolean debug = false;

    public static boolean debuggable = false;

    public static void init(Context context) {
        setContext(context);
    }

    public static void setContext(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
        ApplicationInfo info = sContext.getApplicationInfo();
        debuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        debug = debuggable;
    }

    public static Context getContext() {
        if (sContext == null) {
            // not set yet: take the running application from the framework
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    setContext((Context) app);
                }
            } catch (Throwable ignore) {
            }
        }
        return sContext;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static ContentResolver getContentResolver() {
        Context context = getContext();
        return context == null ? null : context.getContentResolver();
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = displayMetrics();
        return dm == null ? 0 : dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = displayMetrics();
        return dm == null ? 0 : dm.heightPixels;
    }

    private static DisplayMetrics displayMetrics() {
        Context context = getContext();
        return context == null ? null : context.getResources().getDisplayMetrics();
    }
}
