/*
 * Static debug logging and timing helpers gated by the public DEBUG_ENABLED flag. mark records the
 * current wall-clock time under a label in a lazily created shared map. elapsedSinceMark later
 * reads that time back to measure elapsed milliseconds, so a label must be marked before it is
 * measured. When the flag is off, mark records nothing and elapsedSinceMark returns 0.
 */
package com.dorviria.xscan.utils;

import android.text.TextUtils;

import com.dorviria.xscan.utils.keepflag.KeepPublicInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * log统一打印入口
 */
public class DebugLog implements KeepPublicInterface {
    private static final String TAG = "MOMOPreview_scanner";

    public static boolean DEBUG_ENABLED;

    private static volatile Map<String, Long> markTimes;

    /**
     * Each argument becomes its toString or "null" followed by one space, so ("a", null, 3) gives
     * "a null 3 "; a null array itself gives "null ".
     */
    private static String joinArgs(Object... params) {

        StringBuilder builder = new StringBuilder();

        if (params == null) {
            return "null ";
        }
        for (Object arg : params) {
            builder.append(null == arg ? "null" : arg.toString());
            builder.append(" ");
        }
        return builder.toString();
    }


    /**
     * 获得距离mark时的时间间隔
     *
     * @param mark 标记名
     * @return 间隔毫秒数, 未开启debug时为0
     */

    public static long elapsedSinceMark(String mark) {
        if (DEBUG_ENABLED) {
            if (markTimes == null) {
                throw new IllegalArgumentException("please mark point first");
            }
            if (TextUtils.isEmpty(mark)) {
                throw new IllegalArgumentException("mark should not be null");
            }
            // The label must already have been recorded by mark; a label that was never marked has
            // no entry in the map.
            long t = markTimes.get(mark);
            logAlways("time consume with mark_" + mark + "===> " + (System.currentTimeMillis() - t) + " mm");
            return System.currentTimeMillis() - t;
        }
        return 0;
    }

    public static void logDebug(Object... args) {
        if (DEBUG_ENABLED) {
            joinArgs(args);
        }
    }

    public static void logAlways(Object... args) {
        joinArgs(args);
    }

    public static void mark(String mark) {
        if (DEBUG_ENABLED) {

            if (markTimes == null) {

                markTimes = new HashMap<>();
            }
            if (!TextUtils.isEmpty(mark)) {
                long t = System.currentTimeMillis();
                // Marking the same label again overwrites its earlier time.
                markTimes.put(mark, t);
            } else {
                throw new IllegalArgumentException("mark should not be null");
            }
        }
    }

    public static void logStackTrace(Throwable e) {
        if (DEBUG_ENABLED && e != null) {
            e.printStackTrace();
        }
    }

    public static void logError(String msg) {
    }
}
