// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.mediacore.b;

public class f_2 {
    public f_2() {
    }
}
