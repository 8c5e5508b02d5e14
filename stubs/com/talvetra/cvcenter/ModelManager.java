// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter;

public class ModelManager {
    public ModelManager() {
    }
    private static final ModelManager INSTANCE = new ModelManager();

    public static ModelManager getInstance() {
        return INSTANCE;
    }
    public Object isModelReady(java.lang.Object p0) {
        return null;
    }
    public Object prepareModels(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
}
