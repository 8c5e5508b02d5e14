package com.mm.rifle;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.io.File;
import java.util.List;

/**
 * Process and folder facts for crash records.
 */
public final class CrashUtil {
    private CrashUtil() {
    }

    public static File getDefaultCrashDir(Context context) {
        File dir = new File(context.getFilesDir(), "rifle_crash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The name of the running process; the package name when it cannot be found.
     */
    public static String getProcessName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            if (list != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return context.getPackageName();
    }
}
