// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.mediacore.sink;

public class a_2 {
    public static Object b;
    public static Object c_2;
    public static Object d_2;
    public a_2() {
    }
}
