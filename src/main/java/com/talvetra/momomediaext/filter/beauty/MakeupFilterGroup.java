/*
 * Places a makeup filter between two passthrough filters inside its own group pipeline and
 * forwards calls to that makeup filter. BeautyFilterGroup uses this group for level 2 and routes
 * its sticker setters, style calls, readiness, listener, CV info and release here. Each forwarder
 * checks makeupFilter for null and then returns false or does nothing.
 */
package com.talvetra.momomediaext.filter.beauty;

import android.content.Context;

import com.core.glcore.cv.FrameResult;
import com.dorviria.mcamera.mask.FaceFilterPipeline;

import java.util.ArrayList;
import java.util.List;

public class MakeupFilterGroup extends FaceFilterPipeline {

    private MakeupFilter makeupFilter;
    /**
     * Created at field initialization, before the constructor body runs; the tail passthrough is
     * created in the constructor.
     */
    private PassthroughFilter baseFilter = new PassthroughFilter();
    private PassthroughFilter tailFilter;


    /**
     * The context is used only to build the makeup filter. The list order base, makeup, tail gives
     * the group's order.
     */
    public MakeupFilterGroup(Context context) {
        makeupFilter = new MakeupFilter(context);
        tailFilter = new PassthroughFilter();
        List<project.android.imageprocessing.j.b_2> filters = new ArrayList<>();
        filters.add(baseFilter);
        filters.add(makeupFilter);
        filters.add(tailFilter);
        constructGroupFilter(filters);
    }

    /**
     * Used by BeautyFilterGroup.updateStickerValue in makeup mode; the arguments pass through
     * unchanged.
     */
    public boolean setFloatParam(String className, String newName, float v) {
        if (makeupFilter != null) {
            return makeupFilter.setFloatParam(className, newName, v);
        }
        return false;
    }

    public boolean removeItem(String newName) {
        if (makeupFilter != null) {
            return makeupFilter.removeItem(newName);
        }
        return false;
    }

    /**
     * Used by BeautyFilterGroup.setStickerParam in makeup mode.
     */
    public boolean setItemParam(String className, String newName, float v) {
        if (makeupFilter != null) {
            return makeupFilter.setItemParam(className, newName, v);
        }
        return false;
    }

    /**
     * BeautyFilterGroup.isReady returns this value while in makeup mode.
     */
    public boolean isReady() {
        if (makeupFilter != null) {
            return makeupFilter.isReady();
        }
        return false;
    }

    public void setListener(EffectRenderer.OnFilterReadyListener listener) {
        if (makeupFilter != null) {
            makeupFilter.setListener(listener);
        }
    }

    /**
     * Only the pipeline teardown runs here; the makeup filter is reached separately through
     * release.
     */
    @Override
    public synchronized void destroy() {
        super.destroy();
    }

    public boolean setStyle(String key, String value) {
        if (makeupFilter != null) {
            return makeupFilter.setStyle(key, value);
        }
        return false;
    }

    public boolean setStyleParam(String key, String value, float intensity) {
        if (makeupFilter != null) {
            return makeupFilter.setStyleParam(key, value, intensity);
        }
        return false;
    }

    /**
     * Called from BeautyFilterGroup.release, which does not run as part of destroy.
     */
    public void release() {
        if (makeupFilter != null) {
            makeupFilter.release();
        }
    }

    @Override
    public void setMMCVInfo(FrameResult cvInfo) {
        if (makeupFilter != null) {
            makeupFilter.setMMCVInfo(cvInfo);
        }
    }
}
