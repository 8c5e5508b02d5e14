package com.talvetra.sodownload.resource;

/**
 * Loader of each resource kind: libraries (KIND_SO) are loaded by {@link DexLoader}; archives and
 * data need no loading.
 */
public class LoaderRegistry {

    private final DexLoader soLoader = new DexLoader();

    public ResourceLoader getLoader(int type) {
        return type == SoResource.KIND_SO ? soLoader : null;
    }
}
