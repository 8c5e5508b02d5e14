/*
 * Downloads a patch file for a ResourceTask to the path from FileUtils.getDownloadFile, using the
 * URL in the task's DownloadConfig. The run checks the URL, deletes any previous file, then runs a
 * ResourceDownloader whose progress is forwarded to this task's ProgressListener. Success calls
 * the TaskListener's onSuccess, and each failure path reports STATE_FAILED as the error code and
 * returns false.
 */
package com.talvetra.resdownloader.task;

import android.text.TextUtils;

import com.talvetra.resdownloader.Downloader;
import com.talvetra.resdownloader.FileUtils;
import com.talvetra.resdownloader.ResourceDownloader;
import com.talvetra.resdownloader.ResourceTask;
import com.talvetra.resdownloader.log.MLog;
import com.talvetra.resdownloader.model.DownloadConfig;

import java.io.File;

/**
 * 增量资源下载Handler
 */
public class PatchDownloadTask extends DownloadTask2 {

    public PatchDownloadTask() {
        this(TAG);
    }

    public PatchDownloadTask(String name) {
        super(name);
        // New instances start paused rather than idle.
        setMode(DownloadTask2.STATE_PAUSED);
    }

    /**
     * Also used as the default task name by the no-argument constructor.
     */
    private static final String TAG = "DownloadPatchHandler";

    @Override
    public boolean download(ResourceTask task) {
        DownloadConfig response = task.getResponse();
        File file = FileUtils.getDownloadFile(task);

        String downUrl = response.getUrl();

        // Null or empty URL fails before the existing file is touched.
        if (TextUtils.isEmpty(downUrl)) {
            reportError(DownloadTask2.STATE_FAILED, "down url is empty");
            return false;
        }

        // Clears any old file so the download starts fresh; if deletion fails, nothing is
        // downloaded.
        if (!FileUtils.deleteFile(file)) {
            reportError(DownloadTask2.STATE_FAILED, "删除downloadFile失败");
            return false;
        }

        boolean downloadResult;
        try {
            ResourceDownloader downloader = new ResourceDownloader();

            downloader.addListener(new Downloader.DownloadListener2() {
                @Override
                public void onProgress(float percent, double speed) {
                    // Read on each callback, so a listener set later still receives updates.
                    ProgressListener listener = getProgressListener();
                    if (listener != null) {
                        listener.onProgress(percent, speed, PatchDownloadTask.this);
                    }
                }
            });

            Downloader.DownloadResult result = downloader.download(downUrl, file.getAbsolutePath(), task.getName());


            if (result.success) {
                downloadResult = true;
                // Size in whole kilobytes by integer division, e.g. 1536 bytes logs as 1.
                MLog.d("SDKResource", "%s 下载增量文件完成，大小：%d kb  ", task.getName(), file.length() / 1024);
                getListener().onSuccess(2);
            } else {
                downloadResult = false;
                reportError(DownloadTask2.STATE_FAILED, "download patch file error, reason: " + result.errorMessage);
            }
        } catch (Exception e) {
            // Any exception from creating or running the downloader ends here and is reported, not
            // rethrown.
            MLog.printErrStackTrace("SDKResource", e);
            downloadResult = false;
            reportException(DownloadTask2.STATE_FAILED, e);

        }

        return downloadResult;
    }
}
