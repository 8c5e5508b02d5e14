// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter;

import com.talvetra.cvcenter.loader.ModelLoader;

public class CvCenterManager {
    private static final CvCenterManager INSTANCE = new CvCenterManager();

    public static CvCenterManager getInstance() {
        return INSTANCE;
    }

    public void requestModel(ModelLoader.ModelStatusListener listener, int... types) {
        if (listener != null) {
            listener.onResult(ModelStatus.notLoaded(types));
        }
    }
}
