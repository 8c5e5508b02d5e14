package com.talvetra.downloader.bean;

/**
 * A file (an app package) to download: where from, how to check it, and its progress.
 */
public class DownloadTask {

    public String taskID;
    public String name;
    public String des;
    public String imageUrl;
    /** Mirrors of the file, tried in order. */
    public String[] sourceUrls;
    public String md5Str;
    public String checkCode;
    public int index;
    /** Size of the file in bytes. */
    public long length;
    public DownloadInfo[] downloadInfos;
    /** One of the DownloadHttp STATUS_ values, or DownloadConstant.STATUS_COMPLETE / STATUS_FAILED once it ends. */
    public int status;
}
