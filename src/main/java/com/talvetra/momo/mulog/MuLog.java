package com.talvetra.momo.mulog;

import android.app.Application;
import android.util.Log;

import com.talvetra.mmutil.NetworkUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Log collection: keeps the configuration and uploads the log files of the log directory.
 */
public class MuLog {

    private static final String TAG = "MuLog";

    private static volatile MuLogConfig config;

    public static void init(Application application, MuLogConfig muLogConfig) {
        if (muLogConfig != null && muLogConfig.uploadStrategy != null) {
            muLogConfig.uploadStrategy.context = application;
        }
        config = muLogConfig;
    }

    /** Uploads the files of the log directory; sent files are deleted. */
    static void uploadPending() {
        MuLogConfig c = config;
        if (c == null || c.uploader == null || c.uploadStrategy == null || !c.uploadStrategy.isEnabled()) {
            return;
        }
        if (c.uploadStrategy.isWifiOnly() && !NetworkUtils2.isWifi()) {
            return;
        }
        String dirPath = c.uploadStrategy.getLogDirPath();
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        if (c.paramsProvider != null) {
            headers.put("business", c.paramsProvider.getBusiness());
        }
        for (File file : files) {
            if (file.isFile() && c.uploader.uploadFile(null, headers, file)) {
                file.delete();
            } else if (c.debug) {
                Log.d(TAG, "log file kept: " + file.getName());
            }
        }
    }
}
