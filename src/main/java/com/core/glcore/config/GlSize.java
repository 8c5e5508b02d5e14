// @gen
package com.core.glcore.config;

public class GlSize {
    public GlSize() {
    }
    public GlSize(java.lang.Object p0, java.lang.Object p1) {
    }
    public Object getHeight() {
        return null;
    }
    public Object getWidth() {
        return null;
    }
    public Object toString() {
        return null;
    }
}
