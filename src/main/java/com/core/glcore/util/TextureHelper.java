package com.core.glcore.util;

import android.graphics.Bitmap;

import com.core.glcore.cv.FrameBuffer;

/**
 * Texture uploads. This build runs no GL, so no texture is ever made: 0 means "no texture", and
 * callers treat it as not loaded.
 */
public class TextureHelper {

    public static int bitmapToTexture(Bitmap bitmap) {
        return 0;
    }

    public static int bitmapToTexture(FrameBuffer buffer) {
        return 0;
    }

    public static int loadDataToTexture(int textureId, FrameBuffer buffer) {
        return textureId;
    }
}
