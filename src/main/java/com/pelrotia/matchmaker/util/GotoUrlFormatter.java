package com.pelrotia.matchmaker.util;

/**
 * Makes a server link openable by the router (web links are wrapped).
 */
public class GotoUrlFormatter {
    public static String format(String url) {
        return UrlUtils.normalize(url);
    }
}
