package com.dorviria.mcamera.mask;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.j.b_2;
import project.android.imageprocessing.j.i_2;

/**
 * A chain of filters run in list order as one group: the first takes the input, each feeds the
 * next, and the last feeds this group. A stage can be swapped for another in place.
 */
public class FaceFilterPipeline extends i_2 {
    private com.core.glcore.cv.FrameResult mMMCVInfo;
    private final List<b_2> chain = new ArrayList<>();

    public FaceFilterPipeline() {
    }

    public void constructGroupFilter(List<b_2> filters) {
        unlink();
        chain.clear();
        if (filters != null) {
            chain.addAll(filters);
        }
        relink();
    }

    /** Puts newFilter where oldFilter is in the chain; nothing changes when oldFilter is not in it. */
    public void resetFilter(b_2 oldFilter, b_2 newFilter) {
        int index = chain.indexOf(oldFilter);
        if (index < 0 || newFilter == null || oldFilter == newFilter) {
            return;
        }
        unlink();
        chain.set(index, newFilter);
        relink();
    }

    private void unlink() {
        for (int i = 0; i < chain.size(); i++) {
            b_2 filter = chain.get(i);
            filter.removeTarget(i + 1 < chain.size() ? chain.get(i + 1) : this);
            removeInitialFilter(filter);
            removeTerminalFilter(filter);
            removeFilter(filter);
        }
    }

    private void relink() {
        for (int i = 0; i < chain.size(); i++) {
            b_2 filter = chain.get(i);
            filter.addTarget(i + 1 < chain.size() ? chain.get(i + 1) : this);
            if (i == 0) {
                registerInitialFilter(filter);
            }
            if (i == chain.size() - 1) {
                registerTerminalFilter(filter);
            }
            registerFilter(filter);
        }
    }

    /** Whether the chain has a stage at that index. */
    public boolean get(int index) {
        return index >= 0 && index < chain.size();
    }

    public boolean isEmpty() {
        return chain.isEmpty();
    }

    public boolean removeItem(String name) {
        return false;
    }

    public void setMMCVInfo(com.core.glcore.cv.FrameResult info) {
        mMMCVInfo = info;
    }

    public int size() {
        return chain.size();
    }
}
