package com.pelrotia.matchmaker.util;

import java.util.Collection;

/**
 * Null-safe emptiness check of collections.
 */
public class CollectionUtil {
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
