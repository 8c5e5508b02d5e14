package com.pelrotia.matchmaker.util;

/**
 * Older names of the analytics events; all of them go out through StatUtil.
 */
public class Analytics {
    private static String source = "";

    /** Inner source attached to the next onEvent calls. */
    public static void setSource(String innerSource) {
        source = innerSource == null ? "" : innerSource;
    }

    public static void onEvent(String buttonId) {
        StatUtil.logButtonClickWithSource(buttonId, source);
    }

    public static void track(String buttonId) {
        StatUtil.logButtonClick(buttonId);
    }

    public static void trackClick(String buttonId) {
        StatUtil.logButtonClick(buttonId);
    }

    public static void trackEvent(String buttonId) {
        StatUtil.logButtonClick(buttonId);
    }

    public static void trackEvent(String buttonId, String innerSource) {
        StatUtil.logButtonClickWithSource(buttonId, innerSource);
    }

    public static void trackEventWithSource(String buttonId, String innerSource) {
        StatUtil.logButtonClickWithSource(buttonId, innerSource);
    }

    public static void trackSourceEvent(String buttonId, String innerSource) {
        StatUtil.logButtonClickWithSource(buttonId, innerSource);
    }

    public static void trackWithSource(String buttonId, String innerSource) {
        StatUtil.logButtonClickWithSource(buttonId, innerSource);
    }

    public static void trackWithUser(String buttonId, String to, String innerSource) {
        StatUtil.logClickWithTo(buttonId, to, innerSource);
    }

    public static void trackLogin(String event) {
        StatUtil.collectDeviceInfo(event);
    }

    public static void trackStep(String step) {
        StatUtil.logButtonOnly(step);
    }

    public static void logEvent(String buttonId) {
        StatUtil.logButtonClick(buttonId);
    }

    public static void logEvent(String buttonId, String innerSource) {
        StatUtil.logButtonClickWithSource(buttonId, innerSource);
    }

    public static void logEvent(String buttonId, String bannerType, String peopleType, String index) {
        StatUtil.logBannerClick(buttonId, bannerType, peopleType, index);
    }

    public static void logBanner(String buttonId, String bannerType, String peopleType, String index) {
        StatUtil.logBannerClick(buttonId, bannerType, peopleType, index);
    }

    public static void logEventWithValue(String buttonId, String roomCount) {
        StatUtil.logRoomCount(buttonId, roomCount);
    }

    public static void logPageEvent(String buttonId, String innerSource) {
        StatUtil.logButtonClickWithSource(buttonId, innerSource);
    }

    public static void logUserClick(String logInfo, String slot, int type) {
        StatUtil.recordClick(logInfo, slot, type);
    }

    public static void logAction(String event) {
        StatUtil.collectDeviceInfo(event);
    }

    public static void logCustom(String buttonId) {
        StatUtil.logButtonClick(buttonId);
    }
}
