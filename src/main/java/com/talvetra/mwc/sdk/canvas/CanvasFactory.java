/*
 * Hands out a new Canvas2dContext on each request, sized from the factory's width and height,
 * which are 300 by 150 unless the two-argument constructor set them.
 */
package com.talvetra.mwc.sdk.canvas;

import android.text.TextUtils;

import com.talvetra.mwc.sdk.annotation.MethodMarker;

public class CanvasFactory {
    public static String canvasName = "Canvas";
    private int width = 300;

    private int height = 150;

    @MethodMarker()
    public Canvas2dContext getContext(String type) {
        return resolveContext(type, null);
    }

    @MethodMarker()
    public Canvas2dContext resolveContext(String type, Object attributes) {
        // Only the type 2d matches, in any letter case such as 2D. A null, empty or other type
        // returns null, and attributes is never read.
        if (!TextUtils.isEmpty(type) && type.toLowerCase().equals("2d")) {
            return new Canvas2dContext(width, height);
        }
        return null;
    }

    public CanvasFactory() {
    }

    public CanvasFactory(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
