package com.galravan.photon.im;

/**
 * Log upload URLs for the secondary side, taken from the secondary log hosts.
 */
class SecondaryLogEndpoints extends BaseReportEndpoints {
    private static SecondaryLogEndpoints instance;
    private String primaryLogUrl = "";
    private String secondaryLogUrl = "";

    public static SecondaryLogEndpoints getInstance() {
        if (instance == null) {
            synchronized (SecondaryLogEndpoints.class) {
                if (instance == null) {
                    instance = new SecondaryLogEndpoints();
                }
            }
        }
        return instance;
    }

    /**
     * The URLs are rebuilt on every setup call. A host without a trailing slash runs straight into
     * partnerId.
     */
    @Override
    public final void setup(String region, String partnerId, String appId, String deviceId) {
        super.setup(region, partnerId, appId, deviceId);
        primaryLogUrl = "https://" + ImConfig.getInstance().secondaryLogHost + partnerId + "/" + appId + "/log";
        secondaryLogUrl = "https://" + ImConfig.getInstance().secondaryLogBackupHost + partnerId + "/" + appId + "/log";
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
