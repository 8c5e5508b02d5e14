// Stand-in for MDLog's native file appender (not served: it needs a native library).
// open() records the log folder; each line is appended to a plain text file there.
package com.galravan.mdlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class XLogImpl implements MDLog.LogImp {
    private static File sLogFile;
    private static long sMaxFileSize = 10L * 1024 * 1024;
    private static final Object LOCK = new Object();

    private int level;
    private boolean logcatOpen;
    private final List<String> whiteList = new ArrayList<>();

    public static void open(boolean isLoadLib, int level, String cacheDir, String logDir, String namePrefix) {
        synchronized (LOCK) {
            if (logDir == null) {
                sLogFile = null;
                return;
            }
            File dir = new File(logDir);
            if (!dir.exists()) dir.mkdirs();
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            sLogFile = new File(dir, (namePrefix == null ? "" : namePrefix) + day + ".log");
        }
    }

    public static void appenderSetMaxFileSize(long size) {
        sMaxFileSize = size;
    }

    private void append(String lv, String tag, String log) {
        synchronized (LOCK) {
            File file = sLogFile;
            if (file == null) return;
            if (file.length() > sMaxFileSize) file.delete();
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            try (Writer w = new FileWriter(file, true)) {
                w.write(time + " " + lv + "/" + tag + ": " + log + "\n");
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void logV(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        append("V", tag, log);
    }

    @Override
    public void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        append("D", tag, log);
    }

    @Override
    public void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        append("I", tag, log);
    }

    @Override
    public void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        append("W", tag, log);
    }

    @Override
    public void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        append("E", tag, log);
    }

    @Override
    public void logF(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        append("F", tag, log);
    }

    @Override
    public void logEvent(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        append("EV", tag, log);
    }

    @Override
    public void appenderClose() {
        synchronized (LOCK) {
            sLogFile = null;
        }
    }

    @Override
    public void appenderFlush(boolean isSync) {
        // Every line is written through at once.
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLogcatOpen(boolean open) {
        logcatOpen = open;
    }

    @Override
    public boolean isLogcatOpen() {
        return logcatOpen;
    }

    @Override
    public void registerWhiteList(List<String> tags) {
        if (tags != null) whiteList.addAll(tags);
    }

    @Override
    public void clearAllWhiteList() {
        whiteList.clear();
    }

    @Override
    public List<String> getWhiteListTags() {
        return new ArrayList<>(whiteList);
    }
}
