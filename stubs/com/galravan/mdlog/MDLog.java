// Stand-in for the MDLog logging library (not served): only the members this app calls.
// Messages go to android.util.Log when the console log is open, and to the LogImp set with setLogImp.
package com.galravan.mdlog;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MDLog {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 7;

    public interface LogImp {
        void logV(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logF(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logEvent(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void appenderClose();

        void appenderFlush(boolean isSync);

        void setLevel(int level);

        int getLevel();

        void setLogcatOpen(boolean open);

        boolean isLogcatOpen();

        void registerWhiteList(List<String> tags);

        void clearAllWhiteList();

        List<String> getWhiteListTags();
    }

    private static volatile int sLevel = LEVEL_VERBOSE;
    private static volatile boolean sConsoleLogOpen = true;
    private static volatile boolean sOpenStackInfo = false;
    private static volatile LogImp sLogImp;
    private static volatile Class<?> sLogWrapperClass;
    private static final List<String> sWhiteList = new ArrayList<>();

    public static void setLogImp(LogImp imp) {
        sLogImp = imp;
        if (imp != null) {
            imp.setLevel(sLevel);
            imp.setLogcatOpen(sConsoleLogOpen);
        }
    }

    public static void setLevel(int level) {
        sLevel = level;
        LogImp imp = sLogImp;
        if (imp != null) imp.setLevel(level);
    }

    public static void setDebugMode() {
        setLevel(LEVEL_VERBOSE);
        setConsoleLogOpen(true);
    }

    public static void setConsoleLogOpen(boolean open) {
        sConsoleLogOpen = open;
        LogImp imp = sLogImp;
        if (imp != null) imp.setLogcatOpen(open);
    }

    public static boolean isConsoleLogOpen() {
        return sConsoleLogOpen;
    }

    public static void setOpenStackInfo(boolean open) {
        sOpenStackInfo = open;
    }

    /** The class whose frames are skipped when the caller's position is looked up. */
    public static void setLogWrapperClass(Class<?> wrapper) {
        sLogWrapperClass = wrapper;
    }

    public static void registerWhiteList(List<String> tags) {
        synchronized (sWhiteList) {
            if (tags != null) sWhiteList.addAll(tags);
        }
        LogImp imp = sLogImp;
        if (imp != null) imp.registerWhiteList(tags);
    }

    public static void v(String tag, String format, Object... args) {
        log(LEVEL_VERBOSE, tag, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        log(LEVEL_DEBUG, tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        log(LEVEL_INFO, tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        log(LEVEL_WARNING, tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        log(LEVEL_ERROR, tag, format, args);
    }

    public static void f(String tag, String format, Object... args) {
        log(LEVEL_FATAL, tag, format, args);
    }

    public static void printErrStackTrace(String tag, Throwable tr) {
        printErrStackTrace(tag, tr, null);
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        String msg = format == null ? "" : format(format, args);
        if (tr != null) msg = msg.isEmpty() ? Log.getStackTraceString(tr) : msg + "\n" + Log.getStackTraceString(tr);
        write(LEVEL_ERROR, tag, msg);
    }

    private static void log(int level, String tag, String format, Object... args) {
        if (!loggable(level, tag)) return;
        write(level, tag, format(format, args));
    }

    private static boolean loggable(int level, String tag) {
        if (level >= sLevel) return true;
        synchronized (sWhiteList) {
            return tag != null && sWhiteList.contains(tag);
        }
    }

    private static String format(String format, Object... args) {
        if (format == null) return "null";
        if (args == null || args.length == 0) return format;
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    private static void write(int level, String tag, String msg) {
        if (!loggable(level, tag)) return;
        if (tag == null) tag = "MDLog";
        String file = "";
        String func = "";
        int line = 0;
        if (sOpenStackInfo) {
            StackTraceElement caller = findCaller();
            if (caller != null) {
                file = caller.getFileName();
                func = caller.getMethodName();
                line = caller.getLineNumber();
                msg = "[" + file + ":" + line + " " + func + "] " + msg;
            }
        }
        if (sConsoleLogOpen) {
            Log.println(priority(level), tag, msg);
        }
        LogImp imp = sLogImp;
        if (imp != null) {
            int pid = android.os.Process.myPid();
            long tid = Thread.currentThread().getId();
            long mainTid = android.os.Looper.getMainLooper() != null
                    ? android.os.Looper.getMainLooper().getThread().getId() : tid;
            switch (level) {
                case LEVEL_VERBOSE: imp.logV(tag, file, func, line, pid, tid, mainTid, msg); break;
                case LEVEL_DEBUG: imp.logD(tag, file, func, line, pid, tid, mainTid, msg); break;
                case LEVEL_INFO: imp.logI(tag, file, func, line, pid, tid, mainTid, msg); break;
                case LEVEL_WARNING: imp.logW(tag, file, func, line, pid, tid, mainTid, msg); break;
                case LEVEL_ERROR: imp.logE(tag, file, func, line, pid, tid, mainTid, msg); break;
                default: imp.logF(tag, file, func, line, pid, tid, mainTid, msg); break;
            }
        }
    }

    private static StackTraceElement findCaller() {
        Class<?> wrapper = sLogWrapperClass;
        for (StackTraceElement el : new Throwable().getStackTrace()) {
            String cls = el.getClassName();
            if (cls.equals(MDLog.class.getName())) continue;
            if (wrapper != null && cls.equals(wrapper.getName())) continue;
            return el;
        }
        return null;
    }

    private static int priority(int level) {
        switch (level) {
            case LEVEL_VERBOSE: return Log.VERBOSE;
            case LEVEL_DEBUG: return Log.DEBUG;
            case LEVEL_INFO: return Log.INFO;
            case LEVEL_WARNING: return Log.WARN;
            case LEVEL_ERROR: return Log.ERROR;
            default: return Log.ASSERT;
        }
    }
}
