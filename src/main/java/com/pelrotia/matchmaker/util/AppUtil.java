package com.pelrotia.matchmaker.util;

import android.content.Context;

/**
 * Starts downloads that pages ask for.
 */
public class AppUtil {

    /**
     * Queues the file with the system download manager (an apk already downloaded is installed).
     */
    public static boolean downloadFile(Context context, String url, String contentDisposition, String mimeType) {
        return DownloadHelper.handleDownloadUrl(context, url, contentDisposition, mimeType == null ? "" : mimeType);
    }
}
