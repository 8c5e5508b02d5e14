// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.baseutil;

public class b_2 {
    public b_2() {
    }
    public static void a(android.app.Application p0) {
    }
}
