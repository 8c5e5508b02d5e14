package com.mm.rifle;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes a crash record file ("crash_<time>.txt" in the crash folder) for an uncaught exception.
 */
public final class CrashHelper {
    private CrashHelper() {
    }

    public static UserStrategy defaultStrategy(Context context) {
        return new UserStrategy();
    }

    /**
     * Records the crash; returns false so the platform's handler still runs.
     */
    public static boolean onRifleCrash(Throwable e) {
        writeRecord("crash", Thread.currentThread(), e);
        return false;
    }

    static void writeRecord(String kind, Thread thread, Throwable e) {
        File dir = Global.crashHomeDir;
        if (dir == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("type: ").append(kind).append('\n')
                .append("appId: ").append(Global.appId).append('\n')
                .append("process: ").append(Global.curProcessName).append('\n')
                .append("thread: ").append(thread == null ? "" : thread.getName()).append('\n')
                .append("user: ").append(Global.commonInfo.getUserId()).append('\n')
                .append("start: ").append(Global.commonInfo.getStartTimeMillis()).append('\n')
                .append("time: ").append(System.currentTimeMillis()).append('\n');
        for (Map.Entry<String, String> entry : Global.commonInfo.getUserValues().entrySet()) {
            sb.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        sb.append('\n').append(Log.getStackTraceString(e));
        try {
            dir.mkdirs();
            OutputStream out = new FileOutputStream(new File(dir, kind + "_" + System.currentTimeMillis() + ".txt"));
            try {
                out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        } catch (Exception ex) {
            CrashLog.printErrStackTrace(ex);
        }
    }
}
