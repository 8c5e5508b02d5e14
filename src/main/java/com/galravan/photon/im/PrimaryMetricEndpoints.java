/*
 * Singleton metric endpoint set whose setup builds the mlog and config URLs from the primary
 * metric host, partnerId and appId; the two URLs differ only in their last segment. The host is
 * joined to partnerId with no separator. Both getters return empty strings until setup runs.
 */
package com.galravan.photon.im;

class PrimaryMetricEndpoints extends BaseMetricEndpoints {
    private static PrimaryMetricEndpoints instance;
    private String mlogUrl = "";
    private String configUrl = "";

    public static PrimaryMetricEndpoints getInstance() {
        if (instance == null) {
            synchronized (PrimaryMetricEndpoints.class) {
                if (instance == null) {
                    instance = new PrimaryMetricEndpoints();
                }
            }
        }
        return instance;
    }

    @Override
    public final void setup(String region, String partnerId, String appId) {
        super.setup(region, partnerId, appId);
        mlogUrl = "https://" + ImConfig.getInstance().primaryMetricHost + partnerId + "/" + appId + "/mlog";
        configUrl = "https://" + ImConfig.getInstance().primaryMetricHost + partnerId + "/" + appId + "/config";
    }

    @Override
    public final String getMlogUrl() {
        return mlogUrl;
    }

    @Override
    public final String getConfigUrl() {
        return configUrl;
    }
}
