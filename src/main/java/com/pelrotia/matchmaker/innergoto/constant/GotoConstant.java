package com.pelrotia.matchmaker.innergoto.constant;

import java.util.Collection;

/**
 * Null-safe emptiness check used before building goto links.
 */
public class GotoConstant {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
