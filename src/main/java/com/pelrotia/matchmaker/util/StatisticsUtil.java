package com.pelrotia.matchmaker.util;

/**
 * State events of picture screens, sent through StatUtil.
 */
public class StatisticsUtil {
    public static void logStateEvent(String buttonId, String innerSrc, String content, String reason, String state, String to) {
        StatUtil.logStateEvent(buttonId, innerSrc, content, reason, state, to);
    }
}
