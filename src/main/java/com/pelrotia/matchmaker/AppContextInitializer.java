/*
 * Marked with AppLifecycle; on creation it logs and keeps the given context in a static field, and
 * its other callbacks do nothing.
 */
package com.pelrotia.matchmaker;

import android.content.Context;

import com.galravan.mdlog.MDLog;
import com.hm.lifecycle.annotation.AppLifecycle;
import com.hm.lifecycle.api.IApplicationLifecycleCallbacks;

@AppLifecycle
public class AppContextInitializer implements IApplicationLifecycleCallbacks {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate(Context context) {
        MDLog.i("---------->", "context init");
        // A later onCreate replaces the stored context, and getAppContext returns null until the
        // first one runs.
        appContext = context;
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public int getPriority() {
        return 0;
    }

}
