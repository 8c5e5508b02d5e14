/*
 * Sets up MDLog with an XLogImpl that writes files into the app's mdlog directory, and stores its
 * runtime settings (level, console output state, tag whitelist) in one SharedPreferences file
 * opened with MODE_MULTI_PROCESS. init must run first: it saves the application context that every
 * preference method reads, so calling them earlier fails with a NullPointerException.
 * applyLogConfig then lays saved settings over debug or release defaults. Log files carry a
 * per-process prefix, and listLogFilesWithOptions finds, ages out, sorts and trims them by parsing
 * the date and sequence number in each file name.
 */
package com.pelrotia.matchmaker.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galravan.mdlog.MDLog;
import com.galravan.mdlog.XLogImpl;
import com.talvetra.mmutil.StreamUtil;
import com.talvetra.mmutil.log.Log4Android;
import com.pelrotia.matchmaker.AppStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class MdLogManager {

    private static final String SP_NAME = "__talvetra__momo__mdlog__";
    private static final String keyLevel = "mdlog_sp_key_level";
    private static final String keyLogcatState = "mdlog_sp_logcat_state";
    private static final String keyFilterTag = "mdlog_sp_key_filter_tag";
    /**
     * Extension required by listLogFilesWithOptions; zipLogFiles instead checks for names ending
     * in "xlog".
     */
    private static final String logFileExt = ".xlog";

    /**
     * Application context captured by init; it stays null until then.
     */
    private static Context appContext;

    /**
     * Opens the xlog appender with the cache and log directories and a per-process file prefix,
     * e.g. "mdlog_main" in the main process. It caps each file at 1048576 bytes (1 MiB) and makes
     * the XLogImpl MDLog's backend.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        // 初始化日志配置
        XLogImpl.open(true, 0, AppStorage.getMdLogCacheDir().getAbsolutePath(), getLogDir(),
                getFilePrefix(context));
        //限制日志文件最大大小
        XLogImpl.appenderSetMaxFileSize(1048576L);
        MDLog.setLogImp(new XLogImpl());
    }

    /**
     * A saved value always beats the debug or release default. The whitelist is registered only in
     * release builds. With no saved level, debug logs at level 0 and release at 7, and both
     * release branches pick 7. Console output treats a saved state of 1 as on and any other saved
     * value as off; with nothing saved it is on only in debug. Stack info and the Log4Android
     * wrapper are enabled only in debug. Any Throwable is swallowed, so a failure part way leaves
     * the earlier settings in place.
     */
    public static void applyLogConfig(boolean debug) {
        try {
            List<String> filterTags = null;
            if (!debug) {
                filterTags = getFilterTags();
                if (filterTags != null && !filterTags.isEmpty()) {
                    MDLog.registerWhiteList(filterTags);
                }
            }
            // -1 is the "nothing saved" sentinel, so saveLevel(-1) acts as if no level were saved.
            int level = getSavedLevel(-1);
            if (level != -1) {
                MDLog.setLevel(level);
            } else {
                if (debug) {
                    MDLog.setLevel(0);
                } else {
                    if (filterTags != null && !filterTags.isEmpty()) {
                        MDLog.setLevel(7);
                    } else {
                        MDLog.setLevel(7);
                    }
                }
            }
            int logcatState = getSavedLogcatState(-1);
            if (logcatState != -1) {
                MDLog.setConsoleLogOpen(logcatState == 1);
            } else {
                if (debug) {
                    MDLog.setConsoleLogOpen(true);
                } else {
                    MDLog.setConsoleLogOpen(false);
                }
            }
            if (debug) {
                MDLog.setOpenStackInfo(true);
                MDLog.setLogWrapperClass(Log4Android.class);
            } else {
                MDLog.setOpenStackInfo(false);
            }
        } catch (Throwable t) {
        }
    }

    public static String getLogDir() {
        return AppStorage.getMdLogDir().getAbsolutePath();
    }

    public static String getFilePrefix(Context context) {
        return "mdlog_" + getProcessSuffix(context);
    }

    /**
     * Zips each regular file in srcPath whose name ends in "xlog" and, when ext is not null, also
     * contains ext, copying bytes one at a time. A srcPath that is not a directory gives a zip
     * with no entries. The zip stream is closed in every case.
     */
    private static void zipLogFiles(String srcPath, String zipPath, String ext) throws Exception {
        File srcFile = new File(srcPath);
        File zipFile = new File(zipPath);

        ZipOutputStream tarZipIn = null;
        try {
            tarZipIn = new ZipOutputStream(new FileOutputStream(zipFile));
            if (srcFile.isDirectory()) {
                File[] fs = srcFile.listFiles();
                for (int i = 0; i < fs.length; i++) {
                    if (fs[i].isFile() && fs[i].getName().endsWith("xlog") && (ext == null || fs[i].getName().contains(ext))) {
                        InputStream in = null;
                        try {
                            in = new FileInputStream(fs[i]);
                            tarZipIn.putNextEntry(new ZipEntry(srcFile.getName() + File.separator + fs[i].getName()));
                            int data;
                            while ((data = in.read()) != -1) {
                                tarZipIn.write(data);
                            }
                        } finally {
                            //保证关闭文件句柄
                            StreamUtil.closeQuietly(in);
                        }
                    }
                }
            }
        } finally {
            StreamUtil.closeQuietly(tarZipIn);
        }
    }

    public static int getSavedLevel(int defValue) {
        SharedPreferences sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return sp.getInt(keyLevel, defValue);
    }

    /**
     * Tries the running-process list from ActivityManager first, matching on this pid, then falls
     * back to /proc/<pid>/cmdline. Returns "" for a null context, a non-positive pid, or when both
     * lookups fail.
     */
    protected static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        if ((context == null) || (pid <= 0)) {
            return "";
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo processInfo = null;
        try {
            List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                if (appProcess.pid == pid) {
                    processInfo = appProcess;
                    break;
                }
            }
        } catch (Exception e) {
            // ignore.
        }
        if (processInfo != null) {
            return processInfo.processName;
        }
        // fall back to the process command line
        byte[] buffer = new byte[128];
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream("/proc/" + pid + "/cmdline");
            // At most 128 bytes are read, so a longer name is truncated.
            int length = inputStream.read(buffer);
            if (length > 0) {
                int index = 0;
                // cmdline entries are NUL-terminated. The loop stops at the first byte that is
                // zero or negative (any byte of 0x80 or more, since Java bytes are signed) and
                // keeps the leading ASCII run, e.g. "com.x:push\0" yields "com.x:push".
                while (index < length) {
                    if ((buffer[index] > 128) || (buffer[index] <= 0)) {
                        length = index;
                        break;
                    }
                    index += 1;
                }
                return new String(buffer, 0, length);
            }
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeException) {
                }
            }
        }
        return "";
    }

    /**
     * The main process (name equal to the package name) gives "main". A name like "pkg:push" gives
     * "push", the text after the first colon. Anything else, including "" or a name starting with
     * a colon, gives "". Each process thus gets its own log prefix, e.g. "mdlog_push".
     */
    public static String getProcessSuffix(Context context) {
        String s = getProcessName(context);
        if (TextUtils.equals(s, context.getPackageName())) {
            return "main";
        }
        if (s != null && s.contains(":") && s.indexOf(":") > 0) {
            return s.substring(s.indexOf(":") + 1);
        }
        return "";
    }


    /**
     * commit writes synchronously, so the value is on disk before this returns and a later
     * applyLogConfig sees it.
     */
    public static void saveLevel(int level) {
        SharedPreferences sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(keyLevel, level);
        editor.commit();
    }

    /**
     * 1 means console output on and any other stored value means off, as applyLogConfig reads it;
     * defValue is returned when unset.
     */
    public static int getSavedLogcatState(int defValue) {
        SharedPreferences sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return sp.getInt(keyLogcatState, defValue);
    }

    public static void saveLogcatState(int logcatState) {
        SharedPreferences sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(keyLogcatState, logcatState);
        editor.commit();
    }


    /**
     * Returns this process's log files, oldest first, with no age or count limit.
     */
    @Nullable
    public static File[] listLogFilesForContext(Context context) {
        return listLogFiles(getFilePrefix(context));
    }

    @Nullable
    public static File[] listLogFiles(String prefix) {
        return listLogFilesFiltered(prefix, 1, -1, -1);
    }

    /**
     * Same filtering as listLogFilesWithOptions, but files are only left out of the result, never
     * deleted.
     */
    @Nullable
    public static File[] listLogFilesFiltered(String prefix, final int order, final int maxDays, int maxFiles) {
        return listLogFilesWithOptions(prefix, order, maxDays, maxFiles, false, false);
    }

    /**
     * Expects names of the form <prefix>_<yyyyMMdd><sep><n>.xlog, where the separator and sequence
     * number are optional. order > 0 sorts oldest first, order < 0 newest first, and 0 keeps
     * listing order. maxDays < 0 and maxFiles <= 0 turn those limits off. The delete flags also
     * remove dropped files from disk. Returns null when the directory is missing or empty, nothing
     * matches, or nothing is left.
     */
    @Nullable
    public static File[] listLogFilesWithOptions(String prefix, final int order, final int maxDays, int maxFiles,
                                                 boolean deleteDays, boolean deleteFiles) {
        // The added "_" stops a prefix from matching a longer one, e.g. "mdlog_push_" does not
        // match "mdlog_pushx_" files.
        final String goodPrefix = prefix + "_";
        File base = AppStorage.getMdLogDir();
        File[] mdLogFiles = null;

        if (base.exists() && base.isDirectory()) {
            File[] logFiles = base.listFiles();
            if (logFiles != null && logFiles.length != 0) {
                List<File> goodFiles = new ArrayList<>();
                for (File file : logFiles) {
                    String name = file.getName();
                    if (name.startsWith(goodPrefix) && name.endsWith(logFileExt)) {
                        goodFiles.add(file);
                    }
                }
                if (goodFiles.isEmpty()) {
                    return null;
                }
                final int prefixLen = goodPrefix.length();
                // The date is the 8 characters right after the prefix; for "mdlog_main_" (11
                // chars) it spans indexes 11 to 18.
                final int dateEnd = prefixLen + 8;
                if (maxDays >= 0) {
                    // The (long) cast makes the product a long, so a large maxDays cannot overflow
                    // an int. Only the calendar day of the cut-off counts: maxDays 0 keeps today's
                    // files, and maxDays 2 keeps files from two days ago onward.
                    long checkTime = System.currentTimeMillis() - 24 * 3600 * 1000 * (long) maxDays;
                    String compareStr = new SimpleDateFormat("yyyyMMdd").format(new Date(checkTime));
                    Iterator<File> it = goodFiles.iterator();
                    while (it.hasNext()) {
                        File file = it.next();
                        String name = file.getName();

                        try {
                            // Comparing yyyyMMdd values as numbers orders them like dates. A name
                            // that is too short or has non-digits here throws, and the catch below
                            // drops it the same way as an old file.
                            if (Long.parseLong(name.substring(prefixLen, dateEnd)) < Long.parseLong(compareStr)) {
                                if (deleteDays) {
                                    try {
                                        file.delete();
                                    } catch (Exception e) {
                                    }
                                }
                                it.remove();
                            }
                        } catch (Throwable e) {
                            if (deleteDays) {
                                try {
                                    file.delete();
                                } catch (Exception e2) {
                                }
                            }

                            it.remove();
                        }
                    }
                }

                // The sequence number starts one character after the date, skipping the separator,
                // and runs to ".xlog". For example, "mdlog_main_yyyyMMdd_3.xlog" gives 3, and a
                // name with nothing there gives 0.
                final int numEnd = dateEnd + 1;
                if (order > 0 || order < 0) {
                    Collections.sort(goodFiles, new Comparator<File>() {
                        @Override
                        public int compare(File file1, File file2) {
                            String name1 = file1.getName();
                            String name2 = file2.getName();
                            long date1;
                            long date2;
                            try {
                                date1 = Long.parseLong(name1.substring(prefixLen, dateEnd));
                                date2 = Long.parseLong(name2.substring(prefixLen, dateEnd));
                            } catch (Throwable e) {
                                return 0;
                            }

                            long comparison = order > 0 ? date1 - date2 : date2 - date1;
                            if (comparison == 0L) {
                                int value1;
                                int value2;
                                try {
                                    int extIdx = name1.indexOf(logFileExt);
                                    int extIdx2 = name2.indexOf(logFileExt);
                                    value1 = numEnd < extIdx ? Integer.parseInt(name1.substring(numEnd, extIdx)) : 0;
                                    value2 = numEnd < extIdx2 ? Integer.parseInt(name2.substring(numEnd, extIdx2)) : 0;
                                } catch (Exception e) {
                                    return 0;
                                }
                                return order > 0 ? value1 - value2 : value2 - value1;
                            }
                            // Both dates have at most 8 digits, so their difference fits in an
                            // int.
                            return (int) comparison;
                        }
                    });
                }

                if (maxFiles > 0 && goodFiles.size() > maxFiles) {
                    if (order < 0) {
                        // In newest-first order the oldest files sit at the end, so removing from
                        // the end keeps the maxFiles newest.
                        for (int i = goodFiles.size() - 1; i >= maxFiles; i--) {
                            if (deleteFiles) {
                                try {
                                    goodFiles.get(i).delete();
                                } catch (Exception e) {
                                }
                            }
                            goodFiles.remove(i);
                        }
                    } else {
                        // Removes the first size - maxFiles entries; e.g. 7 files with maxFiles 5
                        // drop the first 2, which are the oldest when sorted oldest first.
                        Iterator<File> it = goodFiles.iterator();
                        for (int toRemove = goodFiles.size() - maxFiles; toRemove > 0; toRemove--) {
                            File file = it.next();
                            if (deleteFiles) {
                                try {
                                    file.delete();
                                } catch (Exception e) {
                                }
                            }
                            it.remove();
                        }
                    }
                }

                // An empty result is returned as null, not an empty array.
                if (!goodFiles.isEmpty()) {
                    mdLogFiles = goodFiles.toArray(new File[goodFiles.size()]);
                }
            }
        }

        return mdLogFiles;
    }


    /**
     * Tags are stored as a JSON array string. Returns null when nothing is saved, the string is
     * empty, or it is not valid JSON, in which case the error is logged.
     */
    public static List<String> getFilterTags() {
        SharedPreferences sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        String arrayStr = sp.getString(keyFilterTag, null);
        if (!TextUtils.isEmpty(arrayStr)) {
            try {
                JSONArray jsonArray = new JSONArray(arrayStr);
                List<String> tags = new ArrayList<>();
                for (int index = 0, len = jsonArray.length(); index < len; index++) {
                    String tag = jsonArray.getString(index);
                    tags.add(tag);
                }
                return tags;
            } catch (JSONException e) {
                Log4Android.getInstance().logException(e);
            }
        }
        return null;
    }

    /**
     * A null list is ignored and keeps the earlier tags. An empty list is stored as "[]", which
     * reads back as an empty list, so applyLogConfig registers no whitelist.
     */
    public static void saveFilterTags(List<String> filterTags) {
        if (filterTags != null) {
            JSONArray jsonArray = new JSONArray(filterTags);
            SharedPreferences sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(keyFilterTag, jsonArray.toString());
            editor.commit();
        }
    }
}
