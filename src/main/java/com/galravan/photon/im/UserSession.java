package com.galravan.photon.im;

/**
 * The signed-in IM user, kept by PhotonIMClient.login and cleared by logout.
 */
final class UserSession {
    private static volatile String userId = "";
    private static volatile String token = "";
    private static volatile String customHost = "";
    private static volatile int historyEndpointType;

    private UserSession() {
    }

    static void set(String uid, String tk, String host, int endpointType) {
        userId = uid == null ? "" : uid;
        token = tk == null ? "" : tk;
        customHost = host == null ? "" : host;
        historyEndpointType = endpointType;
    }

    static void clear() {
        set("", "", "", 0);
    }

    static String getUserId() {
        return userId;
    }

    static String getToken() {
        return token;
    }

    static String getCustomHost() {
        return customHost;
    }

    static int getHistoryEndpointType() {
        return historyEndpointType;
    }
}
