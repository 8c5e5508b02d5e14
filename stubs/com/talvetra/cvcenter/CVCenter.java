// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.cvcenter;

public class CVCenter {
    public CVCenter() {
    }
    public static Object getInstance() {
        return null;
    }
    public Object prepareModels(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
}
