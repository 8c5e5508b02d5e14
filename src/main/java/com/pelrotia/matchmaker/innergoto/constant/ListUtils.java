package com.pelrotia.matchmaker.innergoto.constant;

import java.util.Map;

/**
 * List checks of util.ListUtils under the name this package's callers import, plus the same
 * check for maps.
 */
public class ListUtils extends com.pelrotia.matchmaker.util.ListUtils {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }
}
