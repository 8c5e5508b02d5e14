// @gen
package com.dorviria.mcamera.mask.detect;

public class DetectManager {
    public DetectManager() {
    }
    public static Object getInstance() {
        return null;
    }
    public Object setMMCVInfo(java.lang.Object p0) {
        return null;
    }
}
