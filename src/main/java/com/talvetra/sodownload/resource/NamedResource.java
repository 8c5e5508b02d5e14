package com.talvetra.sodownload.resource;

/**
 * A resource known by a name rather than its path.
 */
public interface NamedResource {

    String getName();
}
