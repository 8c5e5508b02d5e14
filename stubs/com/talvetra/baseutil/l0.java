// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.baseutil;

public class l0 {
    public l0() {
    }
    public l0(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
    }
}
