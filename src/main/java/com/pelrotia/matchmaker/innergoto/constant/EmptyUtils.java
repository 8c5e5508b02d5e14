package com.pelrotia.matchmaker.innergoto.constant;

import java.util.Collection;

/**
 * Null-safe emptiness check.
 */
public class EmptyUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
