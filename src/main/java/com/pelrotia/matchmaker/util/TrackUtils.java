package com.pelrotia.matchmaker.util;

/**
 * Click events of the quick-message screens, sent through StatUtil.
 */
public class TrackUtils {
    public static void trackEvent(String buttonId) {
        StatUtil.logButtonClick(buttonId);
    }

    public static void logSimpleClick(String buttonId) {
        StatUtil.logSimpleClick(buttonId);
    }

    public static void logClickWithSource(String buttonId, String innerSource) {
        StatUtil.logClickWithSource(buttonId, innerSource);
    }
}
