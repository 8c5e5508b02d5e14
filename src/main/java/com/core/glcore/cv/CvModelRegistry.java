// @gen
package com.core.glcore.cv;

public class CvModelRegistry {
    public CvModelRegistry() {
    }
    public static Object getInstance() {
        return null;
    }
    public Object loadModel(java.lang.Object p0) {
        return null;
    }
}
