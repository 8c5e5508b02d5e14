/*
 * Process-wide singleton holding the application Context, an HttpApi client and a gift category
 * string, and reading activity, device and package info for other modules. init registers an
 * ActivityTracker and stores the Application; getCurrentActivity then reads the tracker's static
 * currentKey and records. A client must be set through initHttpClient or one of its aliases before
 * getHttpClient or its aliases are called, since those throw otherwise. Version lookups catch
 * every failure, log it and return "" or 0.
 */
package com.talvetra.baseroom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.mmutil.log.Log4Android;
import com.pelrotia.matchmaker.network.HttpApi;

public class AppContext {
    private static AppContext instance;

    /**
     * Static, set by init; null before init, in which case getDeviceId returns "" and the version
     * getters end in their catch blocks.
     */
    private static Context appContext;

    /**
     * 0 until a client is set through initHttpClient or an alias, then 1001.
     */
    private int code;

    private HttpApi httpClient;
    private String category = "";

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
     * Must run with the Application before getContext, getDeviceId, the version getters or
     * getCurrentActivity give real results.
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
        this.code = 1001;
    }

    public HttpApi getHttpClient() {
        // Fails with IllegalArgumentException when no client was set through initHttpClient,
        // setHttpHandler, setHttpImpl or setRoomHttp.
        if (httpClient == null) throw new IllegalArgumentException("http not null");
        return httpClient;
    }

    @Nullable
    public Activity getCurrentActivity() {
        // Returns null before any activity has resumed, or once the record for currentKey has been
        // removed.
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
            // Any failure, including a null context before init, is logged and turned into "".
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (Throwable e) {
            Log4Android.j().g(e);
        }
        return "";
    }

    public static AppContext get() {
        return getInstance();
    }

    @Nullable
    public Activity getActivity() {
        return getCurrentActivity();
    }

    /** Client of the room requests; same as {@link #getHttpClient()}. */
    public HttpApi getRequestClient() {
        return getHttpClient();
    }

    /** Client of the gift requests; same as {@link #getHttpClient()}. */
    public HttpApi getGiftApi() {
        return getHttpClient();
    }

    /**
     * Alias of initHttpClient, so it also sets code to 1001; the two setters below behave the
     * same.
     */
    public void setHttpHandler(HttpApi client) {
        initHttpClient(client);
    }

    public void setHttpImpl(HttpApi client) {
        initHttpClient(client);
    }

    public void setRoomHttp(HttpApi client) {
        initHttpClient(client);
    }

    /**
     * Gift category of the current scene, sent with gift list requests.
     */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDeviceId() {
        Context context = getContext();
        // Before init there is no context, so "" is returned instead of failing.
        if (context == null) {
            return "";
        }
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Version code of the app, 0 when unknown. */
    public int getInnerVersion() {
        try {
            // Same fallback as getVersionName, but with flag 0 and a result of 0 on failure.
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
        } catch (Throwable e) {
            Log4Android.j().g(e);
        }
        return 0;
    }
}
