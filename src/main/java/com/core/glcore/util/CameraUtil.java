package com.core.glcore.util;

import com.core.glcore.config.GlSize;

/**
 * Size arithmetic between what the camera delivers and what the pipeline renders.
 */
public class CameraUtil {
    public CameraUtil() {
    }

    /** The camera size as it is seen after the camera's rotation: 90 and 270 swap width and height. */
    private static GlSize rotated(GlSize size, int rotation) {
        if (rotation == 90 || rotation == 270) {
            return new GlSize(size.getHeight(), size.getWidth());
        }
        return size;
    }

    /**
     * The rotated camera size scaled down to fit inside the target size, keeping the camera's aspect
     * ratio; never scaled up. A missing or empty target leaves the rotated size as it is.
     */
    public static GlSize reScaleSize(GlSize cameraSize, GlSize targetSize, int rotation) {
        GlSize source = rotated(cameraSize, rotation);
        if (targetSize == null || targetSize.getWidth() <= 0 || targetSize.getHeight() <= 0
                || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return source;
        }
        float scale = Math.min((float) targetSize.getWidth() / source.getWidth(), (float) targetSize.getHeight() / source.getHeight());
        if (scale >= 1f) {
            return source;
        }
        return new GlSize(Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale));
    }

    public static GlSize rescalAspectRatio(GlSize cameraSize, int rotation, GlSize targetSize) {
        return rescalAspectRatio(cameraSize, rotation, targetSize, false);
    }

    /**
     * The largest part of the rotated camera size that has the target's aspect ratio (a centre crop).
     * With evenSize the width and height are rounded down to even numbers, as encoders need.
     */
    public static GlSize rescalAspectRatio(GlSize cameraSize, int rotation, GlSize targetSize, boolean evenSize) {
        GlSize source = rotated(cameraSize, rotation);
        int width = source.getWidth();
        int height = source.getHeight();
        if (targetSize != null && targetSize.getWidth() > 0 && targetSize.getHeight() > 0 && width > 0 && height > 0) {
            float targetRatio = (float) targetSize.getWidth() / targetSize.getHeight();
            if ((float) width / height > targetRatio) {
                width = Math.round(height * targetRatio);
            } else {
                height = Math.round(width / targetRatio);
            }
        }
        if (evenSize) {
            width &= ~1;
            height &= ~1;
        }
        return new GlSize(width, height);
    }
}
