/*
 * Builds face-detection analytics records and hands them to UrlBuilder. reportModelError and
 * reportNetworkError each fill a fresh JSONObject with fixed category fields plus their arguments,
 * and queue it with UrlBuilder.addLog at once. The other public methods all write into one static
 * LogInfo that collects a whole detection session: detect type, interaction types, cancel count,
 * errors, quality counts, a text log and the result. flushLogInfo turns that object into JSON with
 * Gson, queues it, swaps in an empty LogInfo and then calls UrlBuilder.uploadLogs, so each session
 * is sent once and the next one starts clean.
 */
package com.talvetra.mncertification.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvetra.resdownloader.log.MLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点工具类
 */
public class FaceLogger {
    private static final String LOG_TAG = "MNLogger_";

    //发送model状态报错的时候，剩余内存低于0表示未知
    private static long getAvailableStorageMb() {
        try {
            StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return fs.getAvailableBytes() / 1024 / 1024;
        } catch (Exception e) {
            MLog.printErrStackTrace(LOG_TAG, e);
            return -1;
        }

    }

    /**
     * model状态报错
     */
    public static void reportModelError(String modelName, int errorType, String errorMsg) {
        // If a put throws, the catch only logs, and the partly filled object is still queued
        // below.
        JSONObject json = new JSONObject();
        try {
            //app实时日志的参数
            json.put("business_category", 2);
            json.put("log_type", "face_log_error");
            json.put("perfStatType", 10);
            json.put("business_id", "momopreviewlc");

            json.put("model_name", modelName);
            json.put("model_error_type", errorType);
            json.put("model_error_msg", errorMsg);
            // This is -1 when the storage query failed.
            json.put("model_sd_free", getAvailableStorageMb());
        } catch (JSONException e) {
            MLog.printErrStackTrace(LOG_TAG, e);
        }
        UrlBuilder.addLog(json.toString());
    }

    /**
     * Each setter and add method below mutates this one instance. flushLogInfo replaces it, so
     * nothing written before a flush is seen afterwards.
     */
    private static LogInfo logInfo = new LogInfo();

    public static void setVideoDetectType(String faceDetectType) {
        logInfo.setVideo_detect_type(faceDetectType);
    }

    public static void addInteractiveType(int interactiveType) {
        // The list returned by the getter is added to directly, not replaced.
        logInfo.getVideo_interactive_type().add(interactiveType);
    }

    public static void incrementCancelExitCount() {
        // Reads the count, then writes it back one higher: 0 becomes 1.
        int count = logInfo.getVideo_cancel_exit_count();
        logInfo.setVideo_cancel_exit_count(++count);
    }

    public static void addDetectLocalError(int errorTime) {
        logInfo.getVideo_detect_local_error().add(errorTime);
    }

    /**
     * Each entry ends with a newline, so "a" then "b" gives "a\nb\n". The empty check only avoids
     * joining onto an empty or null string.
     */
    public static void appendDetectLogs(String log) {
        String logs = logInfo.getVideo_detect_logs();
        if (TextUtils.isEmpty(logs)) {
            logInfo.setVideo_detect_logs(log + "\n");
        } else {
            logInfo.setVideo_detect_logs(logInfo.getVideo_detect_logs() + log + "\n");
        }
    }

    /**
     * 网络请求返回错误信息
     */
    public static void reportNetworkError(String requestUrl, String responseCode, String responseMessage, String errorMessage) {
        JSONObject json = new JSONObject();
        try {
            //app实时日志的参数
            json.put("business_category", 3);
            json.put("log_type", "face_log_error");
            json.put("perfStatType", 10);
            json.put("business_id", "momopreviewlc");
            json.put("network_error_msg", responseMessage);
            json.put("network_error_code", responseCode);
            json.put("face_person_Id", requestUrl);
            json.put("network_result", errorMessage);
            json.put("network_status", DeviceInfo.getNetworkStatus());

        } catch (JSONException e) {
            MLog.printErrStackTrace(LOG_TAG, e);
        }
        UrlBuilder.addLog(json.toString());
    }

    public static void addDetectNetworkError(String errorMsg) {
        logInfo.getVideo_detect_network_errors().add(errorMsg);
    }

    /**
     * Counts how often each quality code is seen, in place in the map: the first "A" stores 1, the
     * second stores 2.
     */
    public static void countFaceQuality(String qualityCode) {
        Map<String, Integer> qualityMap = logInfo.getVideo_face_qualitys();
        Integer count = qualityMap.get(qualityCode);
        if (count != null) {
            qualityMap.put(qualityCode, ++count);
        } else {
            qualityMap.put(qualityCode, 1);
        }
    }

    public static void setVideoDetectResult(int detectResult) {
        logInfo.setVideo_detect_result(detectResult);
    }

    public static void addInteractiveTimeoutType(int interactiveTimeoutType) {
        logInfo.getVideo_interactive_timeout_type().add(interactiveTimeoutType);
    }

    public static void flushLogInfo() {
        try {
            // If serialising fails, only a message is logged. The reset and upload below still
            // run, so that session's data is dropped.
            String json = new Gson().toJson(logInfo, LogInfo.class);
            UrlBuilder.addLog(json);
        } catch (Exception e) {
            //生成json出错
            MLog.e(LOG_TAG, "LogInfo生成json失败");
        }
        // The reset comes after queueing and before upload, so later calls write into a fresh
        // session.
        logInfo = new LogInfo();
        UrlBuilder.uploadLogs();
    }
}
