package com.talvetra.downloader;

import com.talvetra.downloader.bean.DownloadConstant;
import com.talvetra.downloader.bean.DownloadTask;
import com.talvetra.downloader.util.DownloadHttp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the HTTP client and the dispatcher that tells listeners about task state changes.
 */
public class DownloadManager2 {

    public interface DownloadListener2 {
        void onWait(DownloadManager2 manager, DownloadTask task);

        void onStart(DownloadManager2 manager, DownloadTask task);

        void onPause(DownloadManager2 manager, DownloadTask task);

        void onFinish(DownloadManager2 manager, DownloadTask task);

        void onProgress(DownloadManager2 manager, DownloadTask task, int progress);

        void onError(DownloadManager2 manager, DownloadTask task);
    }

    /** Opens connections for downloads with the DownloadHttp timeouts. */
    public static class HttpClient {
        public HttpURLConnection connect(String url, Map<String, String> headers, boolean isHeadReq) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(DownloadHttp.connectTimeout);
            conn.setReadTimeout(DownloadHttp.readTimeout);
            if (isHeadReq) {
                conn.setRequestMethod("HEAD");
            }
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            conn.connect();
            return conn;
        }
    }

    /** Stores the new status on the task and tells the listeners. */
    public class TaskDispatcher {
        public void dispatch(DownloadTask task, int status) {
            task.status = status;
            for (DownloadListener2 l : listeners) {
                switch (status) {
                    case DownloadHttp.STATUS_RUNNING:
                        l.onStart(DownloadManager2.this, task);
                        break;
                    case DownloadHttp.STATUS_PAUSED:
                        l.onPause(DownloadManager2.this, task);
                        break;
                    case DownloadConstant.STATUS_COMPLETE:
                        l.onFinish(DownloadManager2.this, task);
                        break;
                    case DownloadConstant.STATUS_FAILED:
                        l.onError(DownloadManager2.this, task);
                        break;
                    default:
                        l.onWait(DownloadManager2.this, task);
                        break;
                }
            }
        }
    }

    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    public final HttpClient httpClient = new HttpClient();
    public final TaskDispatcher taskDispatcher = new TaskDispatcher();
    private final CopyOnWriteArrayList<DownloadListener2> listeners = new CopyOnWriteArrayList<>();

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    public void addListener(DownloadListener2 listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(DownloadListener2 listener) {
        listeners.remove(listener);
    }
}
