package com.pelrotia.matchmaker.innergoto.constant;

/**
 * Collection checks of util.CollectionUtils under the name this package's callers import.
 */
public class CollectionUtils extends com.pelrotia.matchmaker.util.CollectionUtils {
}
