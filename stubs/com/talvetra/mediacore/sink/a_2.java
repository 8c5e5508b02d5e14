// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.sink;

public class a_2 {
    public static Object b;
    public static Object c_2;
    public static Object d_2;
    public a_2() {
    }
}
