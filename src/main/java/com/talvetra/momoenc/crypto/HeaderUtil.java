/*
 * Decides from a config map whether to send a User-Agent header and, if so, sets it on the
 * connection to the provider's name.
 */
package com.talvetra.momoenc.crypto;

import com.talvetra.momoenc.MomoEnc;
import com.talvetra.momoenc.config.ConfigKeys;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Helpers for request headers.
 */
public class HeaderUtil {

    /**
     * Determine if User-Agent header should be set based on config key.
     */
    public static boolean shouldSetUserAgent(Map<String, String> config) {
        if (config == null) {
            return true;
        }
        // Only an explicit useang value of "false", in any letter case, suppresses the header. A
        // missing key, a null value or any other text keeps it.
        return !(config.containsKey(ConfigKeys.USE_ANG_KEY)
                && "false".equalsIgnoreCase(config.get(ConfigKeys.USE_ANG_KEY)));
    }

    public static void applyUserAgent(Map<String, String> config, HttpURLConnection conn) {
        if (shouldSetUserAgent(config)) {
            conn.setRequestProperty("User-Agent", MomoEnc.getProvider().getName());
        }
    }
}
