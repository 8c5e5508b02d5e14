/*
 * Holds at most one skin-smoothing filter, chosen by getFilter. Type 1 builds or reuses the
 * light-skin group filter, and any other value builds or reuses the skin-choose filter. Selecting
 * one drops the reference to the other. The level, CV-info and smoothing calls forward to
 * whichever filter is held, so until getFilter runs they do nothing and getLevel returns 0.
 */
package com.talvetra.momomediaext.filter;

import com.core.glcore.cv.FrameResult;
import com.dorviria.mcamera.mask.BaseSkinComposeFilter;
import com.dorviria.mcamera.mask.SkinChooseFilter;
import com.dorviria.mcamera.mask.lightskin.LightSkinSmoothGroupFilter;

public class SkinFilterManager {

    public static final int TYPE_SKIN_CHOOSE = 0;
    public static final int TYPE_LIGHT_SKIN = 1;

    private SkinChooseFilter skinChooseFilter;
    private LightSkinSmoothGroupFilter lightSkinFilter;

    /**
     * Any type other than TYPE_LIGHT_SKIN, negatives included, takes the skin-choose branch.
     * Repeated calls with the same type return the same instance.
     */
    public project.android.imageprocessing.j.b_2 getFilter(int type) {

        BaseSkinComposeFilter filter;

        if (type == TYPE_LIGHT_SKIN) {

            if (lightSkinFilter == null) {
                lightSkinFilter = new LightSkinSmoothGroupFilter();
            }

            filter = lightSkinFilter;

            // Clearing the other field keeps only one filter set, so the forwarding methods below
            // see a single candidate.
            skinChooseFilter = null;

        } else {

            if (skinChooseFilter == null) {
                skinChooseFilter = new SkinChooseFilter(false, 0f, SkinChooseFilter.SKIN_TYPE_SMOOTH_DEFAULT);
            }

            filter = skinChooseFilter;

            lightSkinFilter = null;

        }

        return filter;

    }

    /**
     * The light-skin filter reports its smooth level and the skin-choose filter its skin level.
     */
    public float getLevel() {

        if (lightSkinFilter != null) {
            return lightSkinFilter.getSmoothLevel();
        }

        if (skinChooseFilter != null) {
            return skinChooseFilter.getSkinLevel();
        }

        return 0f;
    }

    public void setCvInfo(FrameResult cvInfo) {
        if (lightSkinFilter != null) {
            lightSkinFilter.setMMCVInfo(cvInfo);
        } else if (skinChooseFilter != null) {
            skinChooseFilter.setMMCVInfo(cvInfo);
        }
    }

    /**
     * Before any getFilter call both fields are null and the level is dropped rather than stored
     * for later.
     */
    public void setSmoothLevel(float level) {
        if (skinChooseFilter != null) {
            skinChooseFilter.setSmoothLevel(level);
        } else if (lightSkinFilter != null) {
            lightSkinFilter.setSmoothLevel(level);
        }
    }
}
