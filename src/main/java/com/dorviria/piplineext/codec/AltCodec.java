// @gen
package com.dorviria.piplineext.codec;

public class AltCodec {
    public AltCodec() {
    }
    public AltCodec(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) {
    }
    public AltCodec(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4) {
    }
}
