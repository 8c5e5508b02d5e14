package com.galravan.photon.im;

/**
 * History endpoints on the primary config host, used unless the session selects type 1.
 */
final class DefaultHistoryEndpoints extends ImHistoryApi {
    private static volatile DefaultHistoryEndpoints instance;

    public static DefaultHistoryEndpoints getInstance() {
        if (instance == null) {
            synchronized (DefaultHistoryEndpoints.class) {
                if (instance == null) {
                    instance = new DefaultHistoryEndpoints();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getUserHistoryUrl() {
        return "https://" + ImConfig.getInstance().primaryConfigHost + userHistoryPath;
    }

    @Override
    public final String getGroupHistoryUrl() {
        return "https://" + ImConfig.getInstance().primaryConfigHost + groupHistoryPath;
    }
}
