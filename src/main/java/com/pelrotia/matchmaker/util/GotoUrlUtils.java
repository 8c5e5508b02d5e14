package com.pelrotia.matchmaker.util;

import android.content.Context;

import com.pelrotia.matchmaker.helper.NotifyActionRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds and opens "goto://" links (see UrlEncoder for the WebView_Page_Protocol wrapping).
 */
public class GotoUrlUtils extends UrlEncoder {

    public static String appendGotoParams(String oldUrl, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return toGotoUrl(oldUrl);
        }
        return appendGotoParams(oldUrl, new HashMap<>(params));
    }

    public static String encodeParam(String value) {
        return encodeUrl(value);
    }

    public static boolean goToUrl(Context context, String url) {
        return NotifyActionRouter.handleUri(context, toGotoUrl(url));
    }
}
