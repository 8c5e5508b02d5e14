// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.welnotec;

public class ReadFile2Bytes {
    public ReadFile2Bytes() {
    }
    public static byte[] StringPath2Bytes(java.lang.String p0) {
        return null;
    }
}
