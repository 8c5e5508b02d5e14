package com.talvetra.velib.filter.base;

import java.util.ArrayList;
import java.util.List;

/** A link of a filter chain: the filters this one feeds. */
public class GlFilterChain {
    protected final List<GlFilterChain> targets = new ArrayList<>();

    public synchronized void addTarget(GlFilterChain target) {
        if (target != null && !targets.contains(target)) {
            targets.add(target);
        }
    }

    public synchronized void removeTarget(GlFilterChain target) {
        targets.remove(target);
    }
}
