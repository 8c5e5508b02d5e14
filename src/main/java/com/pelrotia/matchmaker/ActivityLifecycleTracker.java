package com.pelrotia.matchmaker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps a record of every live activity, keyed by instance, and the key of the one that was
 * resumed last (the top activity). Registered once by GameApplication.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public static final Map<String, ActivityRecord> activityRecords = new ConcurrentHashMap<>();
    public static volatile String currentActivityKey;
    private static int startedCount;

    public static class ActivityRecord {
        public Activity activity;
        public boolean resumed;

        ActivityRecord(Activity activity) {
            this.activity = activity;
        }
    }

    static String keyOf(Activity activity) {
        return activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity));
    }

    public static boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String key = keyOf(activity);
        activityRecords.put(key, new ActivityRecord(activity));
        currentActivityKey = key;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String key = keyOf(activity);
        ActivityRecord record = activityRecords.get(key);
        if (record == null) {
            record = new ActivityRecord(activity);
            activityRecords.put(key, record);
        }
        record.resumed = true;
        currentActivityKey = key;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityRecord record = activityRecords.get(keyOf(activity));
        if (record != null) {
            record.resumed = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String key = keyOf(activity);
        activityRecords.remove(key);
        if (key.equals(currentActivityKey)) {
            // The top falls back to any activity still alive, preferring one that is resumed.
            String next = null;
            for (Map.Entry<String, ActivityRecord> entry : activityRecords.entrySet()) {
                if (next == null || entry.getValue().resumed) {
                    next = entry.getKey();
                }
            }
            currentActivityKey = next;
        }
    }
}
