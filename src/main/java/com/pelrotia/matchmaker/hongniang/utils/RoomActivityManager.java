package com.pelrotia.matchmaker.hongniang.utils;

import android.app.Activity;

import com.pelrotia.matchmaker.ActivityLifecycleTracker;

import java.util.Map;

/**
 * Keeps one room screen open at a time, and tells a listener when a room that is already open is
 * entered again.
 */
public class RoomActivityManager {

    private static final RoomActivityManager instance = new RoomActivityManager();

    private RoomListener roomListener;

    private RoomActivityManager() {
    }

    public static RoomActivityManager getInstance() {
        return instance;
    }

    public RoomListener getRoomListener() {
        return roomListener;
    }

    public void setRoomListener(RoomListener listener) {
        this.roomListener = listener;
    }

    /**
     * Finishes every open room screen except the current activity (the one last created or
     * resumed), so a room calls this from its own onCreate or onNewIntent.
     */
    public void closeOtherRooms() {
        String current = ActivityLifecycleTracker.currentActivityKey;
        for (Map.Entry<String, ActivityLifecycleTracker.ActivityRecord> entry : ActivityLifecycleTracker.activityRecords.entrySet()) {
            Activity activity = entry.getValue() == null ? null : entry.getValue().activity;
            if (activity == null || activity.isFinishing() || entry.getKey().equals(current)) {
                continue;
            }
            if (RoomRouter.INSTANCE.isAnyRoomActivity(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    public interface RoomListener {
        void onRoomOpened(String roomId);
    }
}
