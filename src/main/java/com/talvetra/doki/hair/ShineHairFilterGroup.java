/*
 * Wraps a single ShineHairFilter that is both the first and the last filter of the group, with its
 * output routed back to the group. Face detection results are passed straight through to it.
 */
package com.talvetra.doki.hair;

import android.os.Environment;

import com.core.glcore.cv.FaceDetectFilter;
import com.core.glcore.cv.FrameResult;

import project.android.imageprocessing.j.i_2;

public class ShineHairFilterGroup extends i_2 implements FaceDetectFilter {
    private ShineHairFilter shineFilter;

    public ShineHairFilterGroup() {
        super();
        shineFilter = new ShineHairFilter();
        registerInitialFilter(shineFilter);
        registerTerminalFilter(shineFilter);
        // Sends the filter's output to the group itself, so the group's own targets receive the
        // result.
        shineFilter.addTarget(this);
        // The overlay path is fixed under external storage and is loaded on a later frame.
        shineFilter.setImagePath(Environment.getExternalStorageDirectory() +
                "/android/data/com.talvetra.camerax/files/effect/shine_hair/180/1.jpg");
    }

    @Override
    public void setMMCVInfo(FrameResult faceDet) {
        shineFilter.setMMCVInfo(faceDet);
    }
}
