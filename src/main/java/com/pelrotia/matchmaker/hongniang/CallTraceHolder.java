package com.pelrotia.matchmaker.hongniang;

/**
 * Trace id of the call a notification action is answering.
 */
public class CallTraceHolder {
    public static String callTraceId = "";
}
