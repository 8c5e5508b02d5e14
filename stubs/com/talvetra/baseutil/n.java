// Stand-in for the media base utilities (not served): only the members this app calls.
package com.talvetra.baseutil;

public class n {
    public n() {
    }
    public static Object b(Object tag, Object message) {
        return null;
    }
    public static Object e(Object tag, Object message) {
        return null;
    }
}
