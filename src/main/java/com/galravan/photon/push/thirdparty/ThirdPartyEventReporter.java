package com.galravan.photon.push.thirdparty;

/**
 * Records vendor push events in the push log.
 */
public final class ThirdPartyEventReporter {
    private ThirdPartyEventReporter() {
    }

    public static void logIsSupport(String vendor, boolean support) {
        PushLogger.i(vendor + " support:" + support);
    }

    public static void logReg(String vendor) {
        PushLogger.i(vendor + " register");
    }

    public static void logRegCallback(String vendor, int code, String msg) {
        PushLogger.i(vendor + " register result:" + code + " " + msg);
    }
}
