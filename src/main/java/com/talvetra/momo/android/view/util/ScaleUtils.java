/*
 * Aspect-ratio helpers for fitting one size into another. computeScale picks the limiting side and
 * encodes it in the sign of the scale. packOffset packs the resulting fitted width and height into
 * one long, which unpackX and unpackY read back. fitCenterCrop computes a centered crop of one
 * rectangle that matches another rectangle's ratio.
 */
package com.talvetra.momo.android.view.util;

import android.graphics.Rect;

public class ScaleUtils {
    public static long packOffset(int width, int height, int newWidth, int newHeight) {
        float scale = computeScale(width, height, newWidth, newHeight);
        long x;
        long y;
        // A positive scale means the width is the limiting side: for example, 200x100 into 100x100
        // gives scale 0.5, x = 100 and y = 50.
        if (scale > 0) {
            x = newWidth;
            y = (int) (height * scale);
        } else {
            y = newHeight;
            // A negative scale fixes the height at newHeight, and negating the product restores a
            // positive width: for example, 100x200 into 100x100 gives scale -0.5 and x = 50.
            x = -(int) (width * scale);
        }

        // The width goes in the high 32 bits and the height in the low 32 bits.
        return (x << 32) | y;
    }

    public static int unpackX(long offset) {
        return (int) (offset >>> 32);
    }

    /**
     * Reads the low 32 bits, which hold the y value written by packOffset.
     */
    public static int unpackY(long offset) {
        return (int) offset;
    }

    /**
     * Overwrites dest with the largest rectangle inside source that has dest's width-to-height
     * ratio, centered in source; dest's own position is discarded. Example: with source
     * (0,0,400,300) and a 100x100 dest, the height 300 is kept, the width becomes 300 and shiftX
     * is 50, so dest becomes (50,0,350,300).
     */
    public static void fitCenterCrop(Rect source, Rect dest) {
        final int sourceWidth = source.width();
        final int sourceHeight = source.height();

        final float destRatio = (float) dest.width() / (float) dest.height();
        final float sourceRatio = (float) sourceWidth / (float) sourceHeight;

        if (destRatio == sourceRatio) {
            dest.set(source);
            return;
        }

        final float outWidth;
        final float outHeight;
        final int shiftX;
        final int shiftY;
        if (destRatio > sourceRatio) {
            outWidth = sourceWidth;
            outHeight = (float) outWidth / destRatio;
            shiftX = 0;
            shiftY = Math.round((float) (sourceHeight - outHeight) / 2);
        } else {
            outHeight = sourceHeight;
            outWidth = (float) outHeight * destRatio;
            shiftX = Math.round((float) (sourceWidth - outWidth) / 2);
            shiftY = 0;
        }

        dest.set(0, 0, Math.round(outWidth), Math.round(outHeight));
        dest.offset(source.left + shiftX, source.top + shiftY);
    }

    /**
     * The second argument is replaced by its own centered crop to the first argument's ratio; the
     * first argument is left unchanged.
     */
    public static void fitCenterCropInPlace(Rect dest, Rect source) {
        final Rect result = new Rect(dest);
        fitCenterCrop(source, result);
        source.set(result);
    }

    /**
     * Returns the factor that fits width x height inside newWidth x newHeight. It is the positive
     * newWidth / width when the original is relatively wider, and otherwise the negated newHeight
     * / height.
     */
    public static float computeScale(int width, int height, int newWidth, int newHeight) {
        float destRatio = (float) width / (float) height;
        float sourceRatio = (float) newWidth / (float) newHeight;
        return destRatio >= sourceRatio
                ? (float) newWidth / (float) width
                : (float) -newHeight / (float) height;
    }
}
