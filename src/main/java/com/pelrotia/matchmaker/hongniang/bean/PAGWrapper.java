package com.pelrotia.matchmaker.hongniang.bean;

import com.pelrotia.matchmaker.hongniang.utils.PagDownloader;

/**
 * A .pag file waiting in the download queue: its link, the id it is cached under and who to tell.
 */
public class PAGWrapper {
    public String pagUrl;
    public String pagId;
    public PagDownloader.DownloadCallback callBack;

    public PAGWrapper(String pagUrl, String pagId, PagDownloader.DownloadCallback callBack) {
        this.pagUrl = pagUrl;
        this.pagId = pagId;
        this.callBack = callBack;
    }
}
