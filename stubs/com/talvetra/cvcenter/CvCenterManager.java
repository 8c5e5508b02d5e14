// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter;

public class CvCenterManager {
    public CvCenterManager() {
    }
    private static final CvCenterManager INSTANCE = new CvCenterManager();

    public static CvCenterManager getInstance() {
        return INSTANCE;
    }
    public Object requestModel(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
