/*
 * Gathers the string keys that request building and config parsing share, together with one
 * process-wide mutable map of cache entries looked up by string.
 */
package com.talvetra.momoenc.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared constants and configuration values for the encryption layer.
 */
public class ConfigKeys {

    // Feature flags stored in config
    public static final String USE_ANG_KEY = "useang";
    public static final String CHECK_HISTORY_KEY = "checkhistory";

    // Request header names
    public static final String KV_HEADER = "X-KV";
    public static final String LV_HEADER = "X-LV";
    public static final String SIGN_HEADER = "X-SIGN";
    public static final String MZIPC_HEADER = "X-MZIPC";
    public static final String PTOKEN_HEADER = "X-PTOKEN";

    // Config param keys
    public static final String MZIP_KEY = "mzip";
    public static final String CK_KEY = "ck";
    public static final String CODE_VERSION_KEY = "code_version";
    public static final String MAP_ID_KEY = "map_id";

    /**
     * Entry of the cache map.
     */
    public static class CacheEntry {
        /**
         * These fields are package-private, so only classes in this package can read or set them
         * directly.
         */
        String value;
        int status;
        long timestamp;
        boolean enabled;
    }

    /**
     * This is a static, unsynchronized HashMap shared by the whole process. HashMap gives no
     * thread safety, so code that uses it from several threads must coordinate access itself.
     */
    public static Map<String, CacheEntry> cache = new HashMap<>();
}
