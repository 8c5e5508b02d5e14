// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter.loader;

import java.util.Map;

public class ModelLoader {
    public interface LoadCallback {
        void onResult(Map<Integer, Boolean> status);
    }

    public interface ModelStatusListener {
        void onResult(Map<Integer, Boolean> status);
    }
}
