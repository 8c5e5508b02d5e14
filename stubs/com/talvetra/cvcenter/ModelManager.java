// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter;

import com.talvetra.cvcenter.model.ModelLoader;

public class ModelManager {
    private static final ModelManager INSTANCE = new ModelManager();

    public static ModelManager getInstance() {
        return INSTANCE;
    }

    public boolean isModelReady(int type) {
        return false;
    }

    public void prepareModels(ModelLoader.PrepareListener listener, int... types) {
        if (listener != null) {
            listener.onPrepared(ModelStatus.notLoaded(types));
        }
    }
}
