/*
 * Wraps the system DownloadManager for update packages. handleDownloadUrl looks for an existing
 * row with the same URL and then installs the finished file, announces an active download with a
 * toast, or enqueues a new request through enqueueDownload. findDownloadedFilePath and
 * isDownloading are read-only queries over the same rows. All three match on the exact string in
 * COLUMN_URI. Each lookup opens a fresh cursor over the download table and closes it before
 * returning, so no state is kept between calls.
 */
package com.pelrotia.matchmaker.util;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.talvetra.mmutil.NetworkUtils2;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.AppUtils;

import java.io.File;
import java.net.URLDecoder;

public class DownloadHelper {

    /**
     * 查找已下载文件的绝对路径
     */

    public static String findDownloadedFilePath(Context context, String downurl) {
        DownloadManager downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        // Only finished downloads are considered, so a running or failed row never yields a path.
        query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor cursor = downManager.query(query);
        String uri = "";
        String localPath = "";
        while (cursor.moveToNext()){
            uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
            String rowPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            if(rowPath != null){
                rowPath = rowPath.replace("file://", "");
            }
            // The match is exact and case-sensitive, and the first matching row wins when there
            // are duplicates.
            if (downurl.equals(uri)) {
                localPath = rowPath;
                break;
            }
        }
        cursor.close();
        // The path is URL-decoded before the existence check, so "a%20b.apk" is looked up as "a
        // b.apk". The decoded path is returned only when that file still exists; otherwise the
        // result is empty.
        File file = new File(URLDecoder.decode(localPath));
        if(file.exists()){
            localPath = URLDecoder.decode(localPath);
        }else{
            localPath = "";
        }
        return localPath;
    }


    /**
     * 处理下载链接：已下载则安装，未下载则加入下载队列
     */
    @SuppressLint("NewApi")
    public static boolean handleDownloadUrl(Context context, String url, String contentDisposition, String mimetype) {
        String url_ = url.trim();
        Uri uri = Uri.parse(url_);
        // Any other scheme, or none, returns false without touching the download manager.
        if (!"http".equalsIgnoreCase(uri.getScheme()) &&
                !"https".equalsIgnoreCase(uri.getScheme()) &&
                !"ftp".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }

        try {
            if (url_.contains(".apk") && mimetype.equals("application/octet-stream")) {
                int lastIndexPathSeperator = url_.lastIndexOf("/");
                int apkPosition = url_.indexOf(".apk");
                if (apkPosition > lastIndexPathSeperator) {
                    mimetype = "application/vnd.android.package-archive";
                }
            }

            DownloadManager downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();

            // Failed rows are excluded, so a URL whose only earlier attempt failed falls through
            // to a fresh enqueue.
            query.setFilterByStatus(DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_SUCCESSFUL);
            Cursor cursor = downManager.query(query);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    String downloadUrl = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));

                    String localPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (localPath != null) {
                        localPath = localPath.replace("file://", "");
                    }

                    if (url_.equals(downloadUrl)) {
                        // A successful row whose file has been deleted does not return here. The
                        // scan continues, and if nothing else matches, the URL is downloaded
                        // again.
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            File file = new File(localPath);
                            if (file.exists()) {
                                AppUtils.installApk(AppUtils.getContext(), file, mimetype);
                                cursor.close();
                                return true;
                            }
                        }else if(status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING){
                            ToastUtil.show( "新版本已后台下载，请稍后");
                            cursor.close();
                            return true;
                        }else if(status == DownloadManager.STATUS_PAUSED){
                            if (!NetworkUtils2.isNetworkAvailable()) {
                                ToastUtil.show("正在等待数据链接");
                                cursor.close();
                                return true;
                            }
                        }
                    }
                }
                cursor.close();
            }

            // enqueueDownload returns true whenever it does not throw. Its exceptions go to the
            // catch below.
            boolean status = enqueueDownload(context, url_, contentDisposition, mimetype);
            if(status) {
                ToastUtil.show("新版本已后台下载，请稍后");
                return true;
            }
        } catch (Exception e) {
            // something went wrong, attempt to load URL one last time
            try {
                // Any exception above falls back to letting another app open the URL.
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception ex) {
                // We don't care if the activity was not found.
                return false;
            }
        }
        return false;
    }
    public static boolean isDownloading(Context context, String downUrl) {
        try {
            DownloadManager downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            // Unlike handleDownloadUrl, this query leaves out successful rows, so true means the
            // URL is only queued, running or paused.
            query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED);
            Cursor cursor = downManager.query(query);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String downloadUrl = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                    if (downUrl.equals(downloadUrl)) {
                        cursor.close();
                        return true;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean enqueueDownload(Context context, String url, String contentDisposition, String mimetype) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // When contentDisposition is empty, the title falls back to the URL's last path segment,
        // for example "app.apk".
        String title = StringUtils.isEmpty(contentDisposition) ? uri.getLastPathSegment() : contentDisposition;
        request.setTitle(title);
        // Before HONEYCOMB only the running-notification flag exists. From HONEYCOMB on, the
        // notification also stays after the download completes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        } else {
            request.setShowRunningNotification(true);
        }


        // The file name comes from StringUtils.hash of the URL and always ends in ".apk", whatever
        // the MIME type.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,  StringUtils.hash(url) + ".apk");
        request.setMimeType(mimetype);
        request.setVisibleInDownloadsUi(true);
        downloadManager.enqueue(request);
        return true;
    }
}
