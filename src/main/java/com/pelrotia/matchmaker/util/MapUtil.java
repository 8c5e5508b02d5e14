package com.pelrotia.matchmaker.util;

import java.util.Map;

/**
 * Null-safe emptiness check of maps.
 */
public class MapUtil {
    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }
}
