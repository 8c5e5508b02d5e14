/*
 * Pairs a resource with an open flag that callers check before fetching it.
 */
package com.pelrotia.matchmaker.util.filter;

public interface ResourceSource<Resource> {
    boolean isOpen();

    Resource getResource();
}
