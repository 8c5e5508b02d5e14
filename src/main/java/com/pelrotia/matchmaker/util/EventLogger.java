package com.pelrotia.matchmaker.util;

/**
 * Analytics facade used across the app. It sends through StatUtil (whose calls it inherits
 * under the same names); the short forms below map onto those events.
 */
public class EventLogger extends StatUtil {

    public static void log(String buttonId) {
        logButtonClick(buttonId);
    }

    public static void logClick(String buttonId) {
        logButtonClick(buttonId);
    }

    public static void logClick(String buttonId, String innerSrc) {
        logButtonClickWithSource(buttonId, innerSrc);
    }

    public static void logEvent(String buttonId) {
        logButtonClick(buttonId);
    }

    /** Same fields as logStateEvent: button, inner source, content, reason, state, target. */
    public static void logEvent(String buttonId, String innerSrc, String content, String reason, String state, String to) {
        logStateEvent(buttonId, innerSrc, content, reason, state, to);
    }

    public static void logEventWithExtras(String buttonId, String innerSrc, String content, String reason, String state, String to) {
        logStateEvent(buttonId, innerSrc, content, reason, state, to);
    }

    public static void logEventWithParams(String buttonId, String innerSrc, String content, String reason, String state, String to) {
        logStateEvent(buttonId, innerSrc, content, reason, state, to);
    }

    public static void logEventWithFlags(String buttonId, String reason, String state) {
        logStateEvent(buttonId, "", "", reason, state, "");
    }

    public static void logClickWithParams(String buttonId, String reason, String state) {
        logStateEvent(buttonId, "", "", reason, state, "");
    }

    public static void logClickWithParam(String buttonId, String reason) {
        logButtonReason(buttonId, reason, "");
    }

    public static void logEventWithReason(String buttonId, String reason) {
        logButtonReason(buttonId, reason, "");
    }

    public static void logEventWithValue(String buttonId, String value) {
        logButtonReason(buttonId, value, "");
    }

    public static void logEventWithParam(String buttonId, String innerSrc) {
        logButtonClickWithSource(buttonId, innerSrc);
    }

    public static void logEventWithSource(String buttonId, String innerSrc) {
        logButtonClickWithSource(buttonId, innerSrc);
    }

    public static void logFeedEvent(String buttonId, String innerSrc, String feedId, String to) {
        logNewsClick(buttonId, innerSrc, feedId, to);
    }

    public static void logItemClick(String logInfo, String slot, int type) {
        recordClick(logInfo, slot, type);
    }

    /** Reports the login path the user took ("1-1" and so on). */
    public static void setLoginPath(String path) {
        logButtonOnly(path);
    }
}
