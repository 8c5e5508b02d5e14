// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.medialog.util.utilcode.util;

public class j_2 {
    public j_2() {
    }
    public static Object h(java.lang.Object p0) {
        return null;
    }
}
