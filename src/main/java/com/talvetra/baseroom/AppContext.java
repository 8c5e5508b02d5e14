package com.talvetra.baseroom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.mmutil.log.Log4Android;
import com.pelrotia.matchmaker.network.HttpApi;

/**
 * Process-wide holder for the application context, the HTTP client and the lookup of the current
 * activity.
 */
public class AppContext {
    private static AppContext instance;

    private static Context appContext;

    private int code;

    private HttpApi httpClient;

    private AppContext() {}

    public static AppContext getInstance() {
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    instance = new AppContext();
                }
            }
        }
        return instance;
    }

    /**
     * Call once at Application startup. Until then getContext and getCurrentActivity return null.
     * Each call registers one more tracker.
     */
    public void init(@NonNull Application app) {
        app.registerActivityLifecycleCallbacks(new ActivityTracker());
        appContext = app;
    }

    public int getCode() {
        return code;
    }

    public int getInvalidCode() {
        return -1;
    }

    public Context getContext() {
        return appContext;
    }

    public void initHttpClient(HttpApi client) {
        this.httpClient = client;
        // getCode returns 0 until this runs and 1001 afterwards.
        this.code = 1001;
    }

    public HttpApi getHttpClient() {
        // This throws until initHttpClient has been given a non-null client.
        if (httpClient == null) throw new IllegalArgumentException("http not null");
        return httpClient;
    }

    @Nullable
    public Activity getCurrentActivity() {
        // This returns null before any activity has resumed.
        if (ActivityTracker.currentKey != null) {
            ActivityTracker.ActivityRecord record = ActivityTracker.records.get(ActivityTracker.currentKey);
            if (record != null) {
                return record.activity;
            }
        }
        return null;
    }

    public String getVersionName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (Throwable e) {
            Log4Android.j().g(e);
        }
        // Any failure is logged and yields an empty string.
        return "";
    }
}
