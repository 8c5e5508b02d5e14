/*
 * Extracts a bare name from a URL by taking the text after the last slash, cutting off a query and
 * then the last extension.
 */
package com.talvetra.downloader.util;

import android.text.TextUtils;

public class UrlFileNames {
    /**
     * 从下载连接中解析出文件名
     *
     * @param url http://files.example/uploads/allimg/121012/2-121012212357.jpg
     * @return 2-121012212357
     */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String filename = "";

        // 截取最后一个"/"后的内容
        int start = url.lastIndexOf("/");
        // 截取"?"前的内容
        int end = url.lastIndexOf("?");

        // If "?" is absent or comes before the last "/", the whole tail is kept; with no "/" at
        // all start is -1 and the full string is used. For example "a/b.tar.gz?x=1" gives "b.tar".
        if (end > start) {
            filename = url.substring(start + 1, end);
        } else {
            filename = url.substring(start + 1);
        }

        // ____.jpg ——> ____
        if (filename.contains(".")) {
            filename = filename.substring(0, filename.lastIndexOf("."));
        }

        return filename;
    }
}
