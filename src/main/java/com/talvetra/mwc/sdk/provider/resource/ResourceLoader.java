package com.talvetra.mwc.sdk.provider.resource;

import com.talvetra.mwc.sdk.jstypes.AssetUtil;

/**
 * Reads the engine's script resources ("assets:///..." or an asset path) as text; null when missing.
 */
public class ResourceLoader {
    public String load(String src) {
        try {
            return AssetUtil.readText(src);
        } catch (RuntimeException e) {
            // A missing classpath asset surfaces as a NullPointerException from AssetUtil.
            return null;
        }
    }
}
