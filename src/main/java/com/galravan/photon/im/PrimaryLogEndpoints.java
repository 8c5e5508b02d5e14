package com.galravan.photon.im;

/**
 * Log upload URLs for the primary side, built from configured hosts plus partner and app ids.
 */
class PrimaryLogEndpoints extends BaseReportEndpoints {
    private static PrimaryLogEndpoints instance;
    private String primaryLogUrl = "";
    private String secondaryLogUrl = "";

    public static PrimaryLogEndpoints getInstance() {
        if (instance == null) {
            synchronized (PrimaryLogEndpoints.class) {
                if (instance == null) {
                    instance = new PrimaryLogEndpoints();
                }
            }
        }
        return instance;
    }

    @Override
    public final void setup(String region, String partnerId, String appId, String deviceId) {
        super.setup(region, partnerId, appId, deviceId);
        primaryLogUrl = "https://" + ImConfig.getInstance().primaryLogHost + partnerId + "/" + appId + "/log";
        secondaryLogUrl = "https://" + ImConfig.getInstance().primaryLogBackupHost + partnerId + "/" + appId + "/log";
    }

    @Override
    public final String getSecondaryLogUrl() {
        return secondaryLogUrl;
    }

    @Override
    public final String getPrimaryLogUrl() {
        return primaryLogUrl;
    }


}
