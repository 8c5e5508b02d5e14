package com.pelrotia.matchmaker.util;

/**
 * Turns a link from the server into a goto link the router opens (web pages get wrapped).
 */
public class UrlUtils {
    public static String normalize(String url) {
        if (StringUtils.isBlank(url)) {
            return "";
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            return "goto://WebView_Page_Protocol?sourceURL=" + UrlEncoder.encodeUrl(trimmed);
        }
        return UrlEncoder.toGotoUrl(trimmed);
    }
}
