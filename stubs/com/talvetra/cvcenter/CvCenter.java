// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter;

public class CvCenter {
    public CvCenter() {
    }
    public Object getApi(java.lang.Object p0) {
        return null;
    }
    private static final CvCenter INSTANCE = new CvCenter();

    public static CvCenter getInstance() {
        return INSTANCE;
    }
    public Object init(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public Object loadModel(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public Object prepare(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public Object requestApi(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public Object setModelErrorListener(java.lang.Object p0) {
        return null;
    }
}
