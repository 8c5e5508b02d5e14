/*
 * Singleton metric endpoint set whose setup builds the mlog and config URLs from the secondary
 * metric host, partnerId and appId; the two differ only in their last segment. The host is joined
 * to partnerId with no separator. Both getters return empty strings until setup runs.
 */
package com.galravan.photon.im;

class SecondaryMetricEndpoints extends BaseMetricEndpoints {
    private static SecondaryMetricEndpoints instance;
    private String mlogUrl = "";
    private String configUrl = "";

    public static SecondaryMetricEndpoints getInstance() {
        if (instance == null) {
            synchronized (SecondaryMetricEndpoints.class) {
                if (instance == null) {
                    instance = new SecondaryMetricEndpoints();
                }
            }
        }
        return instance;
    }

    @Override
    public final void setup(String region, String partnerId, String appId) {
        super.setup(region, partnerId, appId);
        mlogUrl = "https://" + ImConfig.getInstance().secondaryMetricHost + partnerId + "/" + appId + "/mlog";
        configUrl = "https://" + ImConfig.getInstance().secondaryMetricHost + partnerId + "/" + appId + "/config";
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
