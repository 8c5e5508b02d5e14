package com.core.glcore.render;

public class GlRenderTarget {
    public GlRenderTarget() {
    }
    public Object create() {
        return null;
    }
    public Object makeCurrent() {
        return null;
    }
    public Object release() {
        return null;
    }
}
