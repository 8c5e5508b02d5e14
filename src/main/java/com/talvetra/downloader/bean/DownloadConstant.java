/*
 * Shared constant values for download records: the table name, task status codes, priority levels,
 * video kinds and download task kinds, each group a set of distinct ints.
 */
package com.talvetra.downloader.bean;

public class DownloadConstant {
    public static final String TableName = "download";
    //状态
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_COMPLETE = 3;
    public static final int STATUS_PAUSE = 4;
    public static final int STATUS_FAILED = 5;
    public static final int STATUS_CANCEL = 6;
    //优先级
    public static final int PRIORITY_CANDIDATE = 0;
    /**
     * The three priority levels rise from 0 to 100 with gaps between them, unlike the consecutive
     * status codes 0 to 6.
     */
    public static final int PRIORITY_DEFAULT = 50;
    public static final int PRIORITY_ACTIVE_START = 100;

    public static final int VIDEO_TYPE_NORMAL = 0;
    public static final int VIDEO_TYPE_AD = 1;

    //下载任务类型
    public static final int DOWNLOAD_TYPE_GAME = 0;
    public static final int DOWNLOAD_TYPE_VIDEO = 1;
    public static final int DOWNLOAD_TYPE_COMMON = 2;
}
