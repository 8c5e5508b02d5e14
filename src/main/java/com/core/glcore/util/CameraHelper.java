package com.core.glcore.util;

import com.core.glcore.config.GlSize;

import java.util.List;

/** Picks camera preview sizes. */
public class CameraHelper {

    /**
     * The supported size closest in area to target among those whose aspect (long side over
     * short side) is within 0.05 of ratio; any aspect when none is. With no supported size the
     * target itself is returned. mode is kept for the callers; every mode matches this way.
     */
    public static GlSize seletecMatchSize(List<GlSize> sizes, GlSize target, int mode, float ratio) {
        if (sizes == null || sizes.isEmpty() || target == null) {
            return target;
        }
        GlSize best = pick(sizes, target, ratio, true);
        return best != null ? best : pick(sizes, target, ratio, false);
    }

    private static GlSize pick(List<GlSize> sizes, GlSize target, float ratio, boolean matchAspect) {
        long targetArea = (long) target.getWidth() * target.getHeight();
        GlSize best = null;
        long bestDiff = Long.MAX_VALUE;
        for (GlSize size : sizes) {
            int w = size.getWidth();
            int h = size.getHeight();
            if (w <= 0 || h <= 0) {
                continue;
            }
            if (matchAspect && ratio > 0) {
                float aspect = (float) Math.max(w, h) / Math.min(w, h);
                if (Math.abs(aspect - ratio) > 0.05f) {
                    continue;
                }
            }
            long diff = Math.abs((long) w * h - targetArea);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }
}
