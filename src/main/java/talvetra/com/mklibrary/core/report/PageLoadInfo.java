/*
 * Mutable holder of page-load details in which the constructor sets only momoId and network, and
 * the other fields keep their defaults until assigned. onPageStarted stays -1 until a start time
 * is stored, and toString prints none for a null bid.
 */
package talvetra.com.mklibrary.core.report;

import talvetra.com.mklibrary.core.report.ReportConstants.WebViewType;

public class PageLoadInfo {

    public String bid = null;

    public String type = WebViewType.UIWEBVIEW;

    public long onPageStarted = -1L;

    public String momoId;

    public String network;

    public String offlineVersion;

    public PageLoadInfo(String momoId, String network) {
        this.momoId = momoId;
        this.network = network;
    }


    @Override
    public String toString() {
        return "type:"+type +" bid:"+ (bid==null?"none":bid) +
            " momoId:" + momoId +
            " network:" + network +
            " offlineVersion:" + offlineVersion +
            " onPageStarted:" + onPageStarted;
    }
}
