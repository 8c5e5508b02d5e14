// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter;

import android.content.Context;

import com.talvetra.cvcenter.callback.ApiLoader;
import com.talvetra.cvcenter.listener.CvListener;
import com.talvetra.cvcenter.prepare.PrepareCallbacks;

public class CvCenter {
    private static final CvCenter INSTANCE = new CvCenter();
    private Object modelErrorListener;

    public static CvCenter getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Object downloaderConfig) {
    }

    /** No detector is available, so there is no api of any type. */
    public Object getApi(int type) {
        return null;
    }

    public void loadModel(CvListener.OnModelLoadListener listener, int... types) {
        if (listener != null) {
            listener.onModelLoad(ModelStatus.notLoaded(types));
        }
    }

    public void prepare(PrepareCallbacks.ResultListener listener, int... types) {
        if (listener != null) {
            listener.onResult(ModelStatus.notLoaded(types));
        }
    }

    public void requestApi(int type, ApiLoader.LoadCallback callback) {
        if (callback != null) {
            callback.onFailed("model " + type + " not available");
        }
    }

    public void setModelErrorListener(Object listener) {
        modelErrorListener = listener;
    }
}
