/*
 * Downloads a file from a URL through the app's API service. The response body is written into the
 * proposition cache directory under a name taken from the current time, and the file is then
 * renamed to the proposition file. Blank URLs are ignored, and network or write errors are only
 * logged. The getInstance accessor creates an instance lazily, using double-checked locking on the
 * class.
 */
package com.pelrotia.matchmaker.hongniang.download;

import android.annotation.SuppressLint;

import com.galravan.mdlog.MDLog;
import com.pelrotia.matchmaker.apng.cache.CacheDirs;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 下载类
 */
public class FileDownloader2 {

    private volatile FileDownloader2 instance = null;
    private static String TAG = "c";


    /**
     * 下载文件并保存
     */
    @SuppressLint("CheckResult")
    public static void downloadFile2(String url) {
        if (StringUtils.isNotEmpty(url)) {

            // The Disposable from subscribe is discarded, which is why CheckResult is suppressed,
            // so callers have no handle to cancel a download.
            ApiHelper.getApiService().downloadFile(url)
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(
                            responseBody -> {

                                saveResponseBody(responseBody);
                            },
                            throwable -> {
                                MDLog.e(TAG, "saveFile: httpError ", throwable);
                            }
                    );
        }


    }


    private static void saveResponseBody(ResponseBody body) {
        FileOutputStream outputStream = null;
        try {
            MDLog.d(TAG, "saveFile: body content length: " + body.contentLength());
            File dir = CacheDirs.getPropositionDir();
            // Writing to a timestamp-named file first means the proposition file is only replaced
            // by the rename after the whole body has been copied.
            File target = new File(dir, System.currentTimeMillis() + "");
            if (target.getParentFile() == null) {
                throw new FileNotFoundException("target file has no dir.");
            }
            target.createNewFile();

            // contentLength is -1 when the response carries no length; here it is used only for
            // logging and does not limit the copy.
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            InputStream inputStream = body.byteStream();
            outputStream = new FileOutputStream(target);

            // The body is copied in 1024-byte chunks until read returns -1, with a flush after
            // each chunk; fileSizeDownloaded adds up the bytes written.
            byte[] fileReader = new byte[1024];

            while (true) {
                int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);
                outputStream.flush();

                fileSizeDownloaded += read;

                String msg = "已经下载=" + fileSizeDownloaded + " 需要下载=" + fileSize;

            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();

            // 下载完成后再移动到最终位置
            target.renameTo(CacheDirs.getPropositionFile());

        } catch (FileNotFoundException e) {
            MDLog.e(TAG, "saveFile: FileNotFoundException ", e);

        } catch (Exception e) {
            MDLog.e(TAG, "saveFile: IOException ", e);
        } finally {
            // This closes the output stream again when an exception skipped the close in the try
            // block.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    MDLog.e(TAG, "saveFile", e);
                }
            }
        }
    }

    public FileDownloader2 getInstance() {
        if (instance == null) {
            synchronized (FileDownloader2.class) {
                if (instance == null) {
                    instance = new FileDownloader2();
                }
            }
        }
        return instance;

    }


}
