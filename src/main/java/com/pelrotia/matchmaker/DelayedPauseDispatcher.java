/*
 * Debounces resume signals for listeners keyed by string. pause sets a shared paused flag,
 * notifies each listener, and cancels any pending resume. scheduleResume arms a one-second Timer
 * task that clears the flag and notifies listeners of the resume. A pause arriving within that
 * second suppresses the resume entirely.
 */
package com.pelrotia.matchmaker;

import com.galravan.mdlog.MDLog;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class DelayedPauseDispatcher {

    private static final int DELAY_MS = 1000;
    private static Map<String, LifecycleListener> listeners =
            new ConcurrentHashMap<>();
    /**
     * The single armed resume; cleared when it runs or is cancelled.
     */
    private static ResumeTask pendingTask = null;
    private static Timer timer = new Timer();
    private static boolean paused = false;

    public interface LifecycleListener {
        void onResume2();

        void onPause2();
    }

    // Clears the paused state and notifies listeners once the delay has elapsed.
    private static class ResumeTask extends TimerTask {
        @Override
        public void run() {
            pendingTask = null;
            paused = false;
            for (LifecycleListener listener : listeners.values()) {
                // Runs on the Timer's background thread, and fires even if paused was already
                // false.
                listener.onResume2();
            }
        }
    }

    public static void register(String key, LifecycleListener listener) {
        listeners.put(key, listener);
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void scheduleResume() {
        DelayedPauseDispatcher.ResumeTask task = new DelayedPauseDispatcher.ResumeTask();
        scheduleTask(task);
    }

    public static void pause() {
        // Only the false-to-true change notifies, so repeated pause calls produce one onPause2.
        if (!paused) {
            paused = true;
            for (LifecycleListener listener : listeners.values()) {
                listener.onPause2();
            }
        }
        cancelPendingTask();
    }

    private static void scheduleTask(DelayedPauseDispatcher.ResumeTask task) {
        // Cancelling first keeps at most one resume armed, so calling again within the delay
        // restarts the one-second wait.
        cancelPendingTask();
        pendingTask = task;
        timer.schedule(task, DELAY_MS);
    }

    public static void unregister(String key) {
        try {
            listeners.remove(key);
        } catch (Exception e) {
            MDLog.printErrStackTrace(MatchConstants.CAMEL_TAG, e);
        }
    }

    private static void cancelPendingTask() {
        TimerTask task = pendingTask;
        if (task != null) {
            task.cancel();
            pendingTask = null;
            timer.purge();
        }
    }

    public static void clearAll() {
        listeners.clear();
        cancelPendingTask();
    }
}
