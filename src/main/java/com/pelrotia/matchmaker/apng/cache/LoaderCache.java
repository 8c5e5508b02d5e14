/*
 * Singleton map from a resource id, stored as a string, to its ResourceApngLoader. getLoader
 * returns the stored loader or creates one, then applies the enable flag and reattaches it before
 * storing it. recycleLoader only detaches a loader and leaves it in the map, while releaseAll
 * releases every loader and empties the map.
 */
package com.pelrotia.matchmaker.apng.cache;

import android.content.Context;

import java.util.HashMap;

public class LoaderCache {
    private static volatile LoaderCache instance;

    private HashMap<String, ApngFrameLoader> loaders;

    private LoaderCache() {
        loaders = new HashMap<String, ApngFrameLoader>();
    }

    public static LoaderCache getInstance() {
        if (instance == null) {
            synchronized (LoaderCache.class) {
                if (instance == null) {
                    instance = new LoaderCache();
                }
            }
        }
        return instance;
    }

    private void releaseLoader(ApngFrameLoader loader) {
        if (loader != null) {
            loader.release();
        }
    }

    public void releaseAll() {
        if (this.loaders != null) {
            for (String key : this.loaders.keySet()) {
                this.releaseLoader(this.loaders.get(key));
            }
            this.loaders.clear();
        }
    }

    /**
     * A stored loader is re-enabled or disabled and reattached, so a loader detached by
     * recycleLoader queues preparation again if it is not yet prepared.
     */
    public ApngFrameLoader getLoader(Context context, int resourceId, boolean enable) {
        ApngFrameLoader loader = null;
        if (null != this.loaders) {
            loader = this.loaders.get(String.valueOf(resourceId));
        }
        if (loader == null) {
            loader = new ResourceApngLoader(context, resourceId, enable);
        }
        loader.setEnabled(enable);
        loader.onAttach();
        if (this.loaders != null) {
            this.loaders.put(String.valueOf(resourceId), loader);
        }
        return loader;
    }

    /**
     * The loader stays in the map, so a later getLoader for the same id returns this same object.
     */
    public void recycleLoader(ApngFrameLoader loader) {
        if (loader != null) {
            loader.detach();
        }
    }
}
