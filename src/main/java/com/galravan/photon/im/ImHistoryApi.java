/*
 * Client-side HTTP calls for chat history and trace logs, all sent through the shared OkHttp
 * client. History queries go through buildHistoryRequest, which signs a JSON body and picks the
 * user or group URL, either from the endpoint subclass the session selects or from a session
 * custom host. The blocking and async fetchers then accept a reply only when its "ec" field is 0.
 * fetchTraceConfig stores the server's trace switches and report interval in ImPreferences.
 * uploadTraceLogs reads those same values to decide whether to post log files, and each successful
 * upload records the time used by the next interval check.
 */
package com.galravan.photon.im;

import android.text.TextUtils;

import com.galravan.photon.im.util.AppInfo;
import com.galravan.photon.im.util.FileUtil2;
import com.galravan.photon.im.util.NetworkUtil;
import com.galravan.photon.im.util.OkHttpClientHolder;
import com.galravan.photon.im.util.PimLog;
import com.galravan.photon.im.util.SignUtil;
import com.mm.mmfile.MMFileFacade;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ImHistoryApi {
    /**
     * Receives the raw JSON reply of an async history fetch, or null after a network failure, a
     * non-2xx status, a nonzero "ec" or a parse error.
     */
    public interface ResultCallback {
        void onResult(String result);
    }

    /**
     * Relative paths that subclasses append to their own host; buildHistoryRequest also appends
     * them to a session custom host when one is set.
     */
    protected String userHistoryPath = "/api/v1/user/getHisMsgList";
    protected String groupHistoryPath = "/api/v1/group/getHisMsgList";

    public abstract String getUserHistoryUrl();

    public abstract String getGroupHistoryUrl();

    /**
     * Resolved again on every call from the session: type 1 selects HistoryEndpoints, and every
     * other value selects DefaultHistoryEndpoints.
     */
    private static ImHistoryApi getHistoryEndpoint() {
        int type = UserSession.getHistoryEndpointType();
        if (type == 1) {
            return HistoryEndpoints.getInstance();
        } else {
            return DefaultHistoryEndpoints.getInstance();
        }
    }

    /**
     * Blocks the calling thread until the reply arrives. Returns the whole body only for a 2xx
     * status whose JSON has "ec" equal to 0; optInt yields 0 when the key is absent, so a body
     * without "ec" also counts as success. Any exception, including a JSON parse failure, is
     * printed and the method returns null.
     */
    public static String fetchHistoryMessages(int chatType, String targetUserId, int size, long startTime, long endTime) {
        Response response = null;
        try {
            Request request = buildHistoryRequest(chatType, targetUserId, size, startTime, endTime);
            OkHttpClient client = OkHttpClientHolder.getClient();
            response = client.newCall(request).execute();
            if (response == null) {
                return null;
            }
            if (response.isSuccessful()) {
                String jsonData = response.body().string();
                int ec = new JSONObject(jsonData).optInt("ec");
                if (ec == 0) {
                    return jsonData;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the return of the successful body, so the response
            // body is always closed once a response exists.
            if (response != null) {
                response.body().close();
            }
        }
        return null;
    }

    /**
     * Same request as fetchHistoryMessages but enqueued, so the handler runs later on an OkHttp
     * dispatcher thread rather than on the caller's thread. If building or enqueuing throws, the
     * exception is only printed and the handler is not called.
     */
    public static void fetchHistoryMessagesAsync(int chatType, String targetUserId, int size, long stamp, long endTimestamp, final ResultCallback handler) {
        try {
            Request request = buildHistoryRequest(chatType, targetUserId, size, stamp, endTimestamp);
            OkHttpClient client = OkHttpClientHolder.getClient();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.onResult(null);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Starts as null so that a non-2xx status, a nonzero "ec" or a thrown
                    // exception all reach the handler as null.
                    String jsonData = null;
                    try {
                        if (response.isSuccessful()) {
                            jsonData = response.body().string();
                            int ec = new JSONObject(jsonData).optInt("ec");
                            if (ec != 0) {
                                jsonData = null;
                            }
                        }
                    } catch (Exception e) {
                        jsonData = null;
                    } finally {
                        if (response != null) {
                            response.body().close();
                        }
                        // Called in finally after the body is closed, so the handler is notified
                        // even when reading or parsing failed.
                        handler.onResult(jsonData);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the trace settings with a GET that carries the token header. Returns false for an
     * empty URL or token, for a nonzero "ec" and for any exception. It uses getInt and getBoolean,
     * so a missing key throws and is reported to the metric reporter as "get_trace_config_fail".
     * The HTTP status is not checked; only the parsed body decides the result.
     */
    static boolean fetchTraceConfig(String reqBase, String token) {
        if (TextUtils.isEmpty(reqBase) || TextUtils.isEmpty(token)) {
            return false;
        }
        Response response = null;
        Request request = new Request.Builder()
                .url(reqBase)
                .header("Token", token)
                .get()
                .build();
        boolean result = true;
        try {
            response = OkHttpClientHolder.getClient().newCall(request).execute();
            String jsonData = response.body().string();
            JSONObject data = new JSONObject(jsonData);
            int errorCode = data.getInt("ec");
            if (errorCode == 0) {
                String content = data.getString("data");
                JSONObject subObject = new JSONObject(content);
                boolean traceEnable = subObject.getBoolean("enable");
                boolean traceErrorEnable = subObject.getBoolean("errorEnable");
                int reqTraceConfig = subObject.getInt("reportInterval");
                PimLog.logDebug("PIM_INFO", "reqTraceConfig enable: " + traceEnable + " reqTraceConfig: " + reqTraceConfig);
                // All three values are read before any is stored, so a missing key in "data"
                // leaves all three preferences unchanged.
                ImPreferences.setTraceEnable(traceEnable);
                ImPreferences.setTraceErrorEnable(traceErrorEnable);
                ImPreferences.setReportInterval(reqTraceConfig);
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
            PimLog.logException("PIM_INFO", e);
            BaseMetricEndpoints.getReporter().report(UserSession.getUserId(), "get_trace_config_fail", e.getMessage());
        } finally {
            if (response != null) {
                // Closes the whole response; the reference stays null when execute itself threw,
                // so nothing is closed then.
                response.close();
            }
        }
        return result;
    }

    /**
     * Posts each file returned by FileUtil2.getLogFiles as its own multipart request, but only
     * when the network type passes, tracing is enabled and enough time has passed since the last
     * success. Returns true as soon as every request is enqueued, before any reply; the results
     * show only in the logs, the stored last report time and the deleted files.
     */
    public static boolean uploadTraceLogs(String upLoadUrl, String logPath, String fileFilter, String token) {
        final String TAG = "PIM_INFO";
        PimLog.logError("PIM", "PhotonIMApi.upLoadTraceLog url:" + upLoadUrl);

        MMFileFacade.flushBusiness("PIM_TRACE");

        // Only network types 3, 4 and 5 allow an upload; any other type returns false before
        // preferences or files are read.
        final int netType = NetworkUtil.getNetworkType();
        if (netType != 4 && netType != 3 && netType != 5) {
            PimLog.logDebug("PIM_TRACE", "Trace not wifi or 4G or 5G env ,don't report ");
            return false;
        }
        boolean traceEnable = ImPreferences.isTraceReportEnabled();
        int sConfigReportInterval = ImPreferences.getReportInterval(259200);
        long lastTime = ImPreferences.getLastReportTime();
        // durTime is the whole seconds since the stored last report time, plus one, and it is
        // compared with the interval returned for a default of 259200. Example: a last success 100
        // seconds ago gives durTime 101, which is below 259200, so nothing is sent.
        int durTime = (int) ((System.currentTimeMillis() - lastTime) / 1000) + 1;
        if (!traceEnable || durTime < sConfigReportInterval) {
            PimLog.logDebug(TAG, "Trace reportEnable || reportInterval is not fit ");
            return false;
        }
        List<File> fileList = FileUtil2.getLogFiles(logPath, fileFilter, 10);

        PimLog.logDebug(TAG, "Trace LogPath : " + logPath);

        if (fileList == null || fileList.isEmpty()) {
            PimLog.logDebug(TAG, "Trace No Post File Exist");
            return false;
        }
        // The loop does not wait for replies, so the uploads run concurrently, and a failure of
        // one file does not stop the others.
        for (final File file : fileList) {
            // The file contents become the part body under the form field "file", with the file's
            // own name as the part's file name.
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), file);
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), body)
                    .build();
            Request request = new Request.Builder()
                    .header("Token", token)
                    .url(upLoadUrl)
                    .post(requestBody)
                    .build();
            try {
                Call call = OkHttpClientHolder.getClient().newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        PimLog.logDebug("PIM_INFO", "PostTraceLog Failed");
                        BaseMetricEndpoints.getReporter().report(UserSession.getUserId(), "upload_trace_log_fail", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String jsonData = response.body().string();
                            JSONObject data = new JSONObject(jsonData);
                            int ec = data.getInt("ec");
                            // On "ec" 0 the last report time moves to now, which resets the
                            // interval check for later calls, and the file is deleted so it is not
                            // sent again; any other code keeps the file for a later run.
                            if (ec == 0) {
                                PimLog.logDebug("PIM_INFO", String.format("[Trace File Report Success Filename %s]", file.getName()));
                                ImPreferences.setLastReportTime(System.currentTimeMillis());
                                file.delete();
                            } else {
                                PimLog.logDebug("PIM_INFO", "[Trace File Report Failed ec]");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            if (response != null && response.body() != null) {
                                response.body().close();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                PimLog.logException("PIM_INFO", e);
                BaseMetricEndpoints.getReporter().report(UserSession.getUserId(), "upload_trace_log_fail", e.getMessage());
            }
        }
        return true;
    }

    /**
     * Builds the signed history POST, or returns null when targetUserId is empty. The JSON body
     * carries appId, the session user as "fr", the target as "to", the time range and the size,
     * and a size of 0 or below becomes 50. The sign header hashes appId, token and ts
     * concatenated, and the same ts goes into the timestamp header, so both come from a single
     * reading of the clock.
     */
    private static Request buildHistoryRequest(int chatType, String targetUserId, int size, long startTime, long endTime) {
        Request request = null;
        if (TextUtils.isEmpty(targetUserId)) {
            return request;
        }
        String appId = AppInfo.getAppId();
        String userId = UserSession.getUserId();
        String token = UserSession.getToken();

        PimLog.logError("PIM", "PhotonIMApi.syncHistoryMessagesFromServer:" + appId + " userId:" + userId);

        if (size <= 0) {
            size = 50;
        }

        // Always sent as an empty string; no caller value reaches this field.
        String nextKey = "";

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("appId", appId);
        parameters.put("fr", userId);
        parameters.put("to", targetUserId);
        parameters.put("nextKey", nextKey);
        parameters.put("startTimeStamp", startTime);
        parameters.put("endTimeStamp", endTime);
        parameters.put("size", size);

        Gson gson = new Gson();
        String jsonString = gson.toJson(parameters);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        long ts = System.currentTimeMillis();

        // chat type 2 uses the group history endpoint
        String baseUrl = getHistoryEndpoint().getUserHistoryUrl();
        if (chatType == 2) {
            baseUrl = getHistoryEndpoint().getGroupHistoryUrl();
        }

        String customHost = UserSession.getCustomHost();
        if (!TextUtils.isEmpty(customHost)) {
            baseUrl = "https://" + customHost + getHistoryEndpoint().userHistoryPath;
            if (chatType == 2) {
                baseUrl = "https://" + customHost + getHistoryEndpoint().groupHistoryPath;
            }
            PimLog.logError("PIM_INFO", "custom req host -->" + baseUrl);
        }

        request = new Request.Builder()
                .url(baseUrl)
                .header("Content-Type", "application/json")
                .header("appId", appId)
                .header("sign", SignUtil.sign(appId + token + ts))
                .header("timestamp", String.valueOf(ts))
                .header("userId", userId)
                .post(requestBody)
                .build();
        return request;
    }
}
