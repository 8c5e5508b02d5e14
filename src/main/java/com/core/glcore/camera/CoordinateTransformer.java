package com.core.glcore.camera;

public class CoordinateTransformer {
    public CoordinateTransformer() {
    }
    public CoordinateTransformer(java.lang.Object p0, java.lang.Object p1) {
    }
    public android.graphics.RectF toCameraSpace(android.graphics.RectF p0) {
        return null;
    }
}
