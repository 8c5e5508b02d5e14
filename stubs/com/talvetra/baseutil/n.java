// Stand-in for the media base utilities (not served): only the members this app calls.
package com.talvetra.baseutil;

public class n {
    public n() {
    }
    public static Object b(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public static Object e(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
