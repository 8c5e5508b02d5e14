/*
 * Hands out one whitening filter at a time, both obtained from a shared AISkinWhiteningFilter.
 * Type 1 gets the CX-skin filter built for VersionType1, and any other type gets the face-lighting
 * filter built for VersionType2. Picking one drops the other's reference. The level is stored here
 * and pushed to the shared object, not to the held filter, and CV info reaches only the
 * face-lighting filter.
 */
package com.talvetra.momomediaext.filter;

import android.content.Context;

import com.core.glcore.cv.FrameResult;
import com.dorviria.mcamera.mask.AISkinWhiteningFilter;
import com.dorviria.mcamera.mask.CXSkinWhiteningFilter;
import com.dorviria.mcamera.mask.FaceLightingFilter;
import com.dorviria.mcamera.mask.VersionType;

public class WhiteningFilterManager {

    public static final int TYPE_FACE_LIGHTING = 0;
    public static final int TYPE_CX_SKIN = 1;

    private FaceLightingFilter faceLightingFilter;
    private CXSkinWhiteningFilter cxSkinFilter;
    private float level;
    /**
     * Created with the manager and never replaced, so a level set on it holds across switches
     * between the two filter types.
     */
    private AISkinWhiteningFilter aiSkinFilter = new AISkinWhiteningFilter();

    public float getLevel() {
        return level;
    }

    /**
     * Repeated calls with the same type reuse the cached instance, and the context is used only
     * when a filter is first built.
     */
    public project.android.imageprocessing.j.b_2 getFilter(Context context, int type) {

        project.android.imageprocessing.j.b_2 filter;
        if (type == TYPE_CX_SKIN) {

            if (cxSkinFilter == null) {
                // The cast requires the factory to return a CXSkinWhiteningFilter for this
                // version; any other type throws ClassCastException.
                cxSkinFilter = (CXSkinWhiteningFilter) aiSkinFilter.getSkinWhiteningFilter(context, VersionType.CXSkinVersion.VersionType1);
            }

            filter = cxSkinFilter;
            faceLightingFilter = null;

        } else {

            if (faceLightingFilter == null) {
                faceLightingFilter = (FaceLightingFilter)  aiSkinFilter.getSkinWhiteningFilter(context, VersionType.CXSkinVersion.VersionType2);
            }

            filter = faceLightingFilter;
            cxSkinFilter = null;

        }

        return filter;

    }

    /**
     * While the CX-skin filter is the held one, the info is not forwarded anywhere.
     */
    public void setCvInfo(FrameResult cvInfo) {
        if (faceLightingFilter != null) {
            faceLightingFilter.setMMCVInfo(cvInfo);
        }
    }

    /**
     * getLevel returns the last value passed here, and 0 before any call.
     */
    public void setLevel(float level) {
        this.level = level;
        aiSkinFilter.setSkinLightLevel(level);
    }
}
