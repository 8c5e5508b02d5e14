// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.cvcenter;

public class b_2 {
    public b_2() {
    }
    public static Object i() {
        return null;
    }
}
