package com.talvetra.resdownloader;

import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Blocking HTTP download of one file to a path, reporting progress to its listeners.
 */
public class Downloader {

    public interface DownloadListener2 {
        /**
         * @param percent 0..100
         * @param speed   bytes per second
         */
        void onProgress(float percent, double speed);
    }

    public static class DownloadResult {
        public boolean success;
        public String message;
        public String errorMessage;
    }

    private static final int TIMEOUT_MS = 15000;

    private final String name;
    private final CopyOnWriteArrayList<DownloadListener2> listeners = new CopyOnWriteArrayList<>();

    public Downloader(String name) {
        this.name = name;
    }

    public void addListener(DownloadListener2 listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(DownloadListener2 listener) {
        listeners.remove(listener);
    }

    /**
     * Downloads url to savePath (a partial file is removed on failure).
     *
     * @param taskName name of the resource, for the messages
     */
    public DownloadResult download(String url, String savePath, String taskName) throws InterruptedException {
        DownloadResult result = new DownloadResult();
        File target = new File(savePath);
        HttpURLConnection conn = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("http " + code);
            }
            long total = conn.getContentLength();
            long read = 0;
            long start = SystemClock.elapsedRealtime();
            try (InputStream in = new BufferedInputStream(conn.getInputStream());
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (Thread.interrupted()) {
                        throw new InterruptedException(name + " download interrupted: " + taskName);
                    }
                    out.write(buf, 0, n);
                    read += n;
                    if (total > 0) {
                        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
                        float percent = read * 100f / total;
                        double speed = read * 1000d / elapsed;
                        for (DownloadListener2 l : listeners) {
                            l.onProgress(percent, speed);
                        }
                    }
                }
            }
            result.success = true;
            result.message = taskName + " downloaded " + read + " bytes";
        } catch (InterruptedException e) {
            target.delete();
            throw e;
        } catch (Exception e) {
            target.delete();
            result.success = false;
            result.errorMessage = String.valueOf(e.getMessage());
            result.message = taskName + " download failed: " + result.errorMessage;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
}
