/*
 * Lazily created process-wide singleton, built under a class lock with a double check. It toggles
 * FLAG_KEEP_SCREEN_ON on an activity window and owns one partial wake lock, created on the first
 * acquire and reused afterwards.
 */
package com.pelrotia.matchmaker.util;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

public class WakeLockManager {

    private static WakeLockManager instance;
    private static final String WAKE_TAG = "MyWakeManager";
    private PowerManager.WakeLock wakeLock;

    private WakeLockManager(){

    }

    public static WakeLockManager getInstance() {
        if (instance == null)
            synchronized (WakeLockManager.class) {
                if (instance == null)
                    instance = new WakeLockManager();
            }
        return instance;
    }

    public void keepScreenOn(Activity activity) {
        if (activity != null)
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void clearKeepScreenOn(Activity activity) {
        if (activity != null)
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Releasing a lock that is not held throws a RuntimeException, which is swallowed, so extra
     * releases do nothing.
     */
    public void releaseWakeLock() {
        if (wakeLock != null) {
            try {
                wakeLock.release();
            } catch (RuntimeException e) {
            }
        }
    }

    /**
     * Keeps the CPU awake for at most time milliseconds. Returns false when the power service is
     * missing or creating the lock throws SecurityException; otherwise returns true, reusing the
     * lock made by an earlier call.
     */
    public boolean acquireWakeLock(Context context, long time) {
        if (null == wakeLock) {
            try {
                PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (null == manager)
                    return false;

                wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_TAG);
            } catch (SecurityException se) {
                return false;
            }
        }

        if (null == wakeLock)
            return false;

        wakeLock.acquire(time);

        return true;
    }

}
