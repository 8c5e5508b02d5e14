package com.dorviria.xscan.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** Application context of the scan module, set by init. */
public class MAppContext {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static String getCurrentProcessName() {
        if (sContext == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** The main process carries the package name. */
    public static String getMainProcessName() {
        return sContext == null ? null : sContext.getPackageName();
    }
}
