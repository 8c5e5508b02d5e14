package talvetra.com.mklibrary.fep;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talvetra.mmutil.app.AppContextHolder;

import talvetra.com.mklibrary.core.utils.DebugLog;
import talvetra.com.mklibrary.core.utils.MKKit;
import talvetra.com.mklibrary.monitor.Monitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Front of the FEP (front-end publish) features: the publish config service, the update info
 * saved per page, and the kit's usage events. Events are kept in memory and handed to the
 * app's Monitor on flush.
 */
public final class FepManager {
    private static final String TAG = "FepManager";
    private static final String PREFS = "mk_fep_update";
    private static volatile FepManager instance;

    private final talvetra.com.mklibrary.fep.publish.FepManager service =
            new talvetra.com.mklibrary.fep.publish.FepManager(null);
    private final List<String> events = new ArrayList<>();
    private boolean closed;

    private FepManager() {
    }

    public static FepManager getInstance() {
        if (instance == null) {
            synchronized (FepManager.class) {
                if (instance == null) {
                    instance = new FepManager();
                }
            }
        }
        return instance;
    }

    public FepService getService() {
        return service;
    }

    /**
     * Request parameters of an update check for a page.
     */
    public static Map<String, String> buildParams(String appName, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("bid", appName == null ? "" : appName);
        params.put("url", url == null ? "" : url);
        params.put("uid", MKKit.uid());
        return params;
    }

    /**
     * Keeps the update answer of a page, by bid (tag), for the next start.
     */
    public static void saveUpdateInfo(String url, JSONObject json, String tag) {
        if (json == null || TextUtils.isEmpty(tag)) {
            return;
        }
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sp.edit().putString(tag, json.toString()).putString(tag + "_url", url == null ? "" : url).apply();
        DebugLog.log(TAG, "saveUpdateInfo " + tag + " " + url);
    }

    public static String getUpdateInfo(String tag) {
        Context context = AppContextHolder.getContext();
        if (context == null || TextUtils.isEmpty(tag)) {
            return null;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(tag, null);
    }

    /**
     * Records a usage event; it is reported on the next flush.
     */
    public synchronized void track(String event) {
        if (!closed && !TextUtils.isEmpty(event)) {
            events.add(event);
        }
    }

    /**
     * Records an event and reports it at once.
     */
    public void report(String event) {
        track(event);
        flush();
    }

    public void flush() {
        List<String> pending;
        synchronized (this) {
            pending = new ArrayList<>(events);
            events.clear();
        }
        Monitor monitor = MKKit.getMonitor();
        for (String event : pending) {
            DebugLog.log(TAG, "event " + event);
            if (monitor != null) {
                Map<String, String> params = new HashMap<>();
                params.put("event", event);
                monitor.onEvent("fep", params);
            }
        }
    }

    public void close() {
        flush();
        synchronized (this) {
            closed = true;
        }
    }
}
