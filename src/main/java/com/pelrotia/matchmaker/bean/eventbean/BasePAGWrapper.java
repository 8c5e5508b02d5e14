package com.pelrotia.matchmaker.bean.eventbean;

/**
 * A PAG effect waiting to be downloaded: link, id and who to tell.
 */
public class BasePAGWrapper {
    public String effectLink;
    public String id;
    public PagDownloadCallBack callBack;

    public BasePAGWrapper(String effectLink, String id, PagDownloadCallBack callBack) {
        this.effectLink = effectLink;
        this.id = id;
        this.callBack = callBack;
    }

}
