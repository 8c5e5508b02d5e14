// Plain stand-in for the GL face filters of the camera preview: the chain is built as the callers
// build it, but frames are not processed or drawn in this build.
package com.talvetra.mncertification.gl;

import java.util.ArrayList;
import java.util.List;

/**
 * One stage of the preview filter chain, passing frames on to its targets.
 */
public class FilterStage {

    protected final List<FilterStage> targets = new ArrayList<>();
    protected int width;
    protected int height;

    public void addTarget(FilterStage target) {
        if (target != null && !targets.contains(target)) {
            targets.add(target);
        }
    }

    public void setRenderSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
