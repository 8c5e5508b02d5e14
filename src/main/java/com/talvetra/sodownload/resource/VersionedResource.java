/*
 * Resource whose constructor only sets the given version.
 */
package com.talvetra.sodownload.resource;

public class VersionedResource extends Resource {
    /**
     * 资源的版本描述
     */
    public VersionedResource(final int version) {
        setVersion(version);
    }
}
