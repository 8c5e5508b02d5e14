// @gen
package com.dorviria.mcamera.mask;

public class MaskStore {
    public MaskStore() {
    }
    public static Object getInstance() {
        return null;
    }
    public Object getMask(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
