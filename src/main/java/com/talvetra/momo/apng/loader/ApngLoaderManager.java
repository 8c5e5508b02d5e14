/*
 * Keeps one ApngFrameLoader per key in a process-wide singleton: resource loaders are keyed by the
 * resource id as a string, and file loaders by their path. Each get call reuses a stored loader or
 * creates one, then reapplies autoLoad, calls onCreated and stores it again; removeLoader and
 * releaseAll release loaders as they drop them.
 */
package com.talvetra.momo.apng.loader;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;

public class ApngLoaderManager {

    /**
     * Volatile so the double-checked getInstance sees a fully built instance.
     */
    private volatile static ApngLoaderManager instance;
    private HashMap<String, ApngFrameLoader> loaders;

    private ApngLoaderManager() {
        loaders = new HashMap<>();
    }

    public static ApngLoaderManager getInstance() {
        if (instance == null) {
            synchronized (ApngLoaderManager.class) {
                if (instance == null) {
                    instance = new ApngLoaderManager();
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
        if (loaders != null) {
            Iterator<String> iterator = loaders.keySet().iterator();
            while (iterator.hasNext()) {
                releaseLoader(loaders.get(iterator.next()));
            }
            loaders.clear();
        }
    }

    /**
     * A loader found under String.valueOf(resId) is reused and the context argument is then
     * unused; setAutoLoad applies the new flag either way.
     */
    public ApngFrameLoader getResourceLoader(Context context, int resId, boolean autoLoad) {
        ApngFrameLoader loader = null;
        if (loaders != null) {
            loader = loaders.get(String.valueOf(resId));
        }
        if (loader == null) {
            loader = new ResourceApngLoader(context, resId, autoLoad);
        }

        loader.setAutoLoad(autoLoad);
        loader.onCreated();
        loaders.put(String.valueOf(resId), loader);
        return loader;
    }

    public ApngFrameLoader getFileLoader(String path, boolean autoLoad) {
        ApngFrameLoader loader = null;
        if (loaders != null) {
            loader = loaders.get(path);
        }
        if (loader == null) {
            loader = new FileApngLoader(path, autoLoad);
        }
        loader.setAutoLoad(autoLoad);
        loader.onCreated();
        loaders.put(path, loader);
        return loader;
    }

    /**
     * Only drops the loader's pending scheduler tasks; the loader stays stored.
     */
    public void cancelLoader(ApngFrameLoader loader) {
        if (loader != null) {
            loader.cancel();
        }
    }

    /**
     * Releases before removing so the loader's tasks are cancelled and its base bitmap recycled.
     */
    public void removeLoader(String name) {
        if (loaders != null) {
            ApngFrameLoader loader = loaders.get(name);
            if (loader != null) {
                loader.release();
            }
            loaders.remove(name);
        }
    }
}
