/*
 * Static helpers around the download manager's shared HTTP client and task dispatcher. A range
 * header map is built from byte offsets, and a connection is then tried up to maxRetryCount times.
 * Any exception is swallowed and the next attempt is made, and null is returned if every attempt
 * fails. The two connection methods differ only in that the logged variant records each failure
 * and lets the caller ask for a HEAD request.
 */
package com.talvetra.downloader.util;

import com.talvetra.downloader.DownloadManager2;
import com.talvetra.downloader.bean.DownloadTask;
import com.talvetra.downloader.http.HttpResponse;
import com.talvetra.mmutil.log.Log4Android;

import java.util.HashMap;
import java.util.Map;

public class DownloadHttp {

    // 任务状态
    public static final int STATUS_NONE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_PAUSED = 2;
    // 请求控制配置
    public static int maxRetryCount = 2;
    public static int connectTimeout = 8 * 1000;
    public static int readTimeout = 30 * 1000;

    /**
     * A negative start gives an empty map, meaning no range; an end of 0 or less gives an open
     * range, so start 100, end 0 yields "bytes=100-" while start 0, end 499 yields "bytes=0-499".
     */
    private static Map<String, String> rangeHeaders(long start, long end) {
        Map<String, String> headers = new HashMap();
        if (start >= 0) {
            if (end > 0) {
                headers.put("RANGE", "bytes=" + start + "-" + end);
            } else {
                headers.put("RANGE", "bytes=" + start + "-");
            }
        }
        return headers;
    }

    public static void dispatchTask(DownloadTask task, int downloadStatus) {
        DownloadManager2.getInstance().taskDispatcher.dispatch(task, downloadStatus);
    }

    public static HttpResponse openConnection(String url, long start, long end) {
        if (url == null) {
            throw new NullPointerException("parameter url is null!");
        }
        HttpResponse result = null;
        for (int i = 0; i < maxRetryCount && result == null; i++) {
            try {
                Map headers = rangeHeaders(start, end);
                result = new HttpResponse(DownloadManager2.getInstance().httpClient.connect(url, headers, false));
            } catch (Exception e) {
                result = null;
            }
        }
        return result;
    }

    public static HttpResponse openConnectionLogged(String url, long start, long end, boolean isHeadReq) {
        if (url == null) {
            throw new NullPointerException("parameter url is null!");
        }
        HttpResponse result = null;
        for (int i = 0; i < maxRetryCount && result == null; i++) {
            try {
                Map headers = rangeHeaders(start, end);
                result = new HttpResponse(DownloadManager2.getInstance().httpClient.connect(url, headers, isHeadReq));
            } catch (Exception e1) {
                Log4Android.getInstance().error(e1);
                result = null;
            }
        }
        return result;
    }
}
