package com.talvetra.velib.filter.base;

import android.util.SparseArray;

/** A filter fed by several inputs; each source is registered at its texture slot. */
public class GlTwoInputFilter extends GlFilter {
    private final int inputCount;
    private final SparseArray<GlFilterChain> locations = new SparseArray<>();

    public GlTwoInputFilter() {
        this(2);
    }

    public GlTwoInputFilter(int inputCount) {
        this.inputCount = inputCount;
    }

    public void registerFilterLocation(GlFilterChain source, int location) {
        if (location >= 0 && location < inputCount) {
            locations.put(location, source);
        }
    }
}
