package com.talvetra.velib.filter.base;

import java.util.ArrayList;
import java.util.List;

/** A filter made of inner filters: initial ones take the group's input, terminal ones feed it. */
public class GlFilterGroup extends GlFilter {
    private final List<GlFilter> initialFilters = new ArrayList<>();
    private final List<GlFilter> terminalFilters = new ArrayList<>();
    private final List<GlFilter> filters = new ArrayList<>();

    public synchronized void registerInitialFilter(GlFilter filter) {
        initialFilters.add(filter);
        filters.add(filter);
    }

    public synchronized void registerFilter(GlFilter filter) {
        if (!filters.contains(filter)) {
            filters.add(filter);
        }
    }

    public synchronized void registerTerminalFilter(GlFilter filter) {
        terminalFilters.add(filter);
        registerFilter(filter);
    }

    public synchronized void removeTerminalFilter(GlFilter filter) {
        terminalFilters.remove(filter);
    }

    public synchronized void destroy() {
        initialFilters.clear();
        terminalFilters.clear();
        filters.clear();
        targets.clear();
    }
}
