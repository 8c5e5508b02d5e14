// Stand-in for the media base utilities (not served): only the members this app calls.
package com.talvetra.baseutil;

public class l0 {
    public l0() {
    }
    public l0(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
    }
}
