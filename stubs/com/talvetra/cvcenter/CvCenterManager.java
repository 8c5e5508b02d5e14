// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.cvcenter;

public class CvCenterManager {
    public CvCenterManager() {
    }
    public static Object getInstance() {
        return null;
    }
    public Object requestModel(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
