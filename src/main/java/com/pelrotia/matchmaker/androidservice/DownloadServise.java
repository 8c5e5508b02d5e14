package com.pelrotia.matchmaker.androidservice;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.util.DownloadHelper;

import java.io.File;

/**
 * Bound service that downloads the new APK (extra "download_url") with the system DownloadManager,
 * reports progress 0..1 to its listener, then 2.0 when done, and opens the installer.
 */
public class DownloadServise extends Service {
    private static final String APK_MIME = "application/vnd.android.package-archive";
    private static final long POLL_MS = 500;
    /** Progress value that tells listeners the download is finished. */
    public static final float PROGRESS_DONE = 2.0f;

    public interface ProgressListener {
        void onProgress(float progress);
    }

    public class DownloadBinder extends Binder {
        public DownloadServise getService() {
            return DownloadServise.this;
        }
    }

    private final DownloadBinder binder = new DownloadBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressListener progressListener;
    private long downloadId = -1;
    private String downloadUrl;

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        downloadUrl = intent == null ? null : intent.getStringExtra("download_url");
        startDownload();
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        handler.removeCallbacksAndMessages(null);
        return super.onUnbind(intent);
    }

    private void startDownload() {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        String existing = DownloadHelper.findDownloadedFilePath(this, downloadUrl);
        if (!TextUtils.isEmpty(existing)) {
            // Reported after the client has received the binder and set its listener.
            handler.postDelayed(() -> finishDownload(new File(existing)), POLL_MS);
            return;
        }
        if (DownloadHelper.isDownloading(this, downloadUrl)) {
            downloadId = findRunningDownloadId();
            handler.postDelayed(pollTask, POLL_MS);
            return;
        }
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType(APK_MIME);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        downloadId = manager.enqueue(request);
        handler.postDelayed(pollTask, POLL_MS);
    }

    private long findRunningDownloadId() {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return -1;
        }
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterByStatus(
                DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED));
        if (cursor == null) {
            return -1;
        }
        try {
            while (cursor.moveToNext()) {
                if (downloadUrl.equals(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))) {
                    return cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                }
            }
        } finally {
            cursor.close();
        }
        return -1;
    }

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager == null || downloadId < 0) {
                return;
            }
            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor == null) {
                return;
            }
            try {
                if (!cursor.moveToFirst()) {
                    return;
                }
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    String local = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    finishDownload(local == null ? null : new File(Uri.parse(local).getPath()));
                    return;
                }
                if (status == DownloadManager.STATUS_FAILED) {
                    notifyProgress(PROGRESS_DONE);
                    return;
                }
                if (total > 0) {
                    notifyProgress((float) done / total);
                }
            } finally {
                cursor.close();
            }
            handler.postDelayed(this, POLL_MS);
        }
    };

    private void finishDownload(File apk) {
        notifyProgress(1f);
        notifyProgress(PROGRESS_DONE);
        if (apk != null && apk.exists()) {
            AppEnv.installApk(this, apk, APK_MIME);
        }
    }

    private void notifyProgress(float progress) {
        if (progressListener != null) {
            progressListener.onProgress(progress);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
