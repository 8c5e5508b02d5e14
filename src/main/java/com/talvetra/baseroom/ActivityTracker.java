/*
 * Tracks the app's activities through lifecycle callbacks. It keeps one ActivityRecord per
 * instance in the static records map, under a key built from the class name and hashCode, and
 * stores the key of the last resumed activity in currentKey. Resume, pause, stop and destroy
 * events are then passed on to the callbacks registered with addCallback. AppContext reads
 * currentKey and records to find the current activity.
 */
package com.talvetra.baseroom;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Incremented on each start and decremented on each stop, so it counts this tracker's
     * activities between onStart and onStop; e.g. A started, B started, A stopped gives 1.
     */
    private int startedCount = 0;

    public static String currentKey;
    /**
     * Static and concurrent, keyed by keyOf and read by AppContext.getCurrentActivity; a record
     * lives from onActivityCreated to onActivityDestroyed.
     */
    public static final Map<String, ActivityRecord> records = new ConcurrentHashMap<>();
    /**
     * Guarded by the class lock in addCallback, removeCallback and clearCallbacks; the dispatch
     * loops copy it before iterating.
     */
    private static final ArrayList<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<>();

    public static synchronized void clearCallbacks(){
        callbacks.clear();
    }

    /**
     * Builds the record key from class name and hex hashCode, e.g. a hashCode of 255 gives
     * "MainActivity@ff" after the package-qualified name.
     */
    private static String keyOf(Object o){
        return o.getClass().getName() + "@" + Integer.toHexString(o.hashCode());
    }

    public static class ActivityRecord{

        public Activity activity;
        //可见状态
        public boolean resumed;

        public ActivityRecord(Activity activity, boolean resumed) {
            this.activity = activity;
            this.resumed = resumed;
        }
    }

    public static synchronized void addCallback(final Application.ActivityLifecycleCallbacks callback) {
        // Null and already registered callbacks are ignored, so each listener is notified at most
        // once per event.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static synchronized void removeCallback(final Application.ActivityLifecycleCallbacks callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        records.put(keyOf(activity), new ActivityRecord(activity, false));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Relies on onActivityCreated having stored a record under this key; from here on this
        // activity is the one getCurrentActivity returns.
        records.get(keyOf(activity)).resumed = true;
        currentKey = keyOf(activity);
        // Iterating a copy lets a listener add or remove callbacks during dispatch without a
        // ConcurrentModificationException on the shared list.
        for (Application.ActivityLifecycleCallbacks c : new ArrayList<>(callbacks)) {
            if (c != null) {
                c.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityRecord record = records.get(keyOf(activity));
        if (record != null) {
            record.resumed = false;
        }
        for (Application.ActivityLifecycleCallbacks c : new ArrayList<>(callbacks)) {
            if (c != null) {
                c.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        for (Application.ActivityLifecycleCallbacks c : new ArrayList<>(callbacks)) {
            if (c != null) {
                c.onActivityStopped(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        records.remove(keyOf(activity));
        if(currentKey != null){
            ActivityRecord record = records.get(currentKey);
            // currentKey is cleared only while it still resolves to a record holding this very
            // instance.
            if(record != null && record.activity == activity){
                currentKey = null;
            }
        }
        for (Application.ActivityLifecycleCallbacks c : new ArrayList<>(callbacks)) {
            if (c != null) {
                c.onActivityDestroyed(activity);
            }
        }
    }


}
