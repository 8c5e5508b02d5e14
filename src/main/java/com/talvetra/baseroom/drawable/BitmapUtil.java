/*
 * Decodes an image file into a Bitmap, turning any Throwable, out-of-memory errors included, into
 * a null result.
 */
package com.talvetra.baseroom.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * <br>
 * 图片相关
 */
public class BitmapUtil {
    public static Bitmap decodeFile(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Throwable e) {
            return null;
        }
    }
}
