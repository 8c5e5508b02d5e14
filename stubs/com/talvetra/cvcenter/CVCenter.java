// Stand-in for the vision-center model SDK (not served): only the members this app calls; no model is loaded.
package com.talvetra.cvcenter;

public class CVCenter {
    public CVCenter() {
    }
    private static final CVCenter INSTANCE = new CVCenter();

    public static CVCenter getInstance() {
        return INSTANCE;
    }
    public Object prepareModels(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
}
