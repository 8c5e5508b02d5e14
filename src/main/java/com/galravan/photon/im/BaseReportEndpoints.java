package com.galravan.photon.im;

/**
 * Log upload URLs; subclasses build them from their own hosts in setup.
 */
abstract class BaseReportEndpoints {
    protected String region = "";
    protected String partnerId = "";
    protected String appId = "";
    protected String deviceId = "";

    public void setup(String region, String partnerId, String appId, String deviceId) {
        this.region = region;
        this.partnerId = partnerId;
        this.appId = appId;
        this.deviceId = deviceId;
    }

    public abstract String getPrimaryLogUrl();

    public abstract String getSecondaryLogUrl();
}
