/*
 * Lazily created singleton history endpoint set, chosen by ImHistoryApi when the session's history
 * endpoint type is 1. It builds the user and group history URLs from the configured history host
 * followed by the inherited path fields.
 */
package com.galravan.photon.im;

final class HistoryEndpoints extends ImHistoryApi {
    private static HistoryEndpoints instance;

    public static HistoryEndpoints getInstance() {
        if (instance == null) {
            synchronized (SecondaryMetricEndpoints.class) {
                if (instance == null) {
                    instance = new HistoryEndpoints();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getUserHistoryUrl() {
        return "https://" + ImConfig.getInstance().historyHost + userHistoryPath;
    }

    @Override
    public final String getGroupHistoryUrl() {
        return "https://" + ImConfig.getInstance().historyHost + groupHistoryPath;
    }
}
