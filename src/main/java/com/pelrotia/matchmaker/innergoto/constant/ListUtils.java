package com.pelrotia.matchmaker.innergoto.constant;

/**
 * List checks of util.ListUtils under the name this package's callers import.
 */
public class ListUtils extends com.pelrotia.matchmaker.util.ListUtils {
}
