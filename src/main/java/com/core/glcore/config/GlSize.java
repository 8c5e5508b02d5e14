// @gen
package com.core.glcore.config;

public class GlSize {
    public GlSize() {
    }
    public GlSize(java.lang.Object p0, java.lang.Object p1) {
    }
    public int getHeight() {
        return 0;
    }
    public int getWidth() {
        return 0;
    }
    public Object toString() {
        return null;
    }
}
