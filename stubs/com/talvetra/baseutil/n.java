// Stand-in for the media base utilities (not served): only the members this app calls.
package com.talvetra.baseutil;

public class n {
    public n() {
    }
    public static Object b(Object p0, Object p1) {
        return null;
    }
    public static Object e(Object p0, Object p1) {
        return null;
    }
}
