/*
 * Walks each record in ActivityLifecycleTracker.activityRecords and keeps only the last
 * dot-separated segment of its activity's local class name. Any exception during the walk is
 * swallowed.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import com.google.gson.Gson;
import com.pelrotia.matchmaker.ActivityLifecycleTracker;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ActivityNameHelper {
    public static void collectActivityNames(HashMap<String, Object> map) {
        Gson gson = new Gson();
        try {
            Map<String, ActivityLifecycleTracker.ActivityRecord> records = ActivityLifecycleTracker.activityRecords;
            LinkedList<String> activityNames = new LinkedList<>();
            LinkedList<String> apiActivityNames = new LinkedList<>();
            for (Map.Entry<String, ActivityLifecycleTracker.ActivityRecord> recordEntry : records.entrySet()) {
                String activityName = recordEntry.getValue().activity.getLocalClassName();
                String[] split = activityName.split("\\.");
                // For a local class name such as "ui.home.MainActivity" this keeps "MainActivity";
                // a name with no dot is kept whole.
                activityNames.addLast(split[split.length - 1]);
            }
        }catch (Exception ignored){ }
    }
}
