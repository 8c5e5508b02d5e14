// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter;

import com.talvetra.cvcenter.loader.ModelLoader;

public class CVCenter {
    private static final CVCenter INSTANCE = new CVCenter();

    public static CVCenter getInstance() {
        return INSTANCE;
    }

    public void prepareModels(ModelLoader.LoadCallback callback, int... types) {
        if (callback != null) {
            callback.onResult(ModelStatus.notLoaded(types));
        }
    }
}
