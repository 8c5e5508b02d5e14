/*
 * Builds a linear chain of adjustable GL filters from named settings. Each new filter is wired
 * after the previous one, so input runs through them in order and the last one targets the group.
 * Names are looked up in a fixed name-to-class table and instantiated by reflection, and unknown
 * names are skipped. Without usable settings, a single GlFilterNode serves as both the initial and
 * the terminal filter. setConfig forwards one string to every filter created from settings.
 */
package com.talvetra.velib.filter;

import com.talvetra.velib.adjust.AdjustableFilter;
import com.talvetra.velib.filter.base.GlFilter;
import com.talvetra.velib.filter.base.GlFilterChain;
import com.talvetra.velib.filter.base.GlFilterGroup;
import com.talvetra.velib.filter.base.GlFilterNode;
import com.talvetra.velib.model.setting.FilterSetting;
import com.talvetra.velib.render.FilterParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterGroup extends GlFilterGroup {
    private HashMap<String, String> classNames = new HashMap<>(8);
    /**
     * Only filters built from settings land here, not the fallback node, so setConfig reaches
     * nothing in that case.
     */
    private List<AdjustableFilter> filters = new ArrayList<>(8);
    /**
     * Tail of the chain, which addFilter relinks on every append.
     */
    private GlFilter lastFilter;
    private FilterParam listener;

    public FilterGroup(List<FilterSetting> settings, boolean useSettings, FilterParam listener) {
        this.listener = listener;
        registerFilterClasses();
        // Falls back to the one-node chain when settings are disabled, null or empty.
        if (!useSettings || settings == null || settings.isEmpty()) {
            GlFilterNode filterNode = new GlFilterNode();
            filterNode.addTarget(this);
            registerInitialFilter(filterNode);
            registerTerminalFilter(filterNode);
            lastFilter = filterNode;

        } else {
            createFilters(settings);
        }
    }

    private void createFilters(List<FilterSetting> settings) {
        // One failing setting ends the whole loop. Filters added before it stay in the chain, and
        // later settings are never processed.
        try {
            for (FilterSetting setting : settings) {
                String className = classNames.get(setting.getName());
                // If every name is unknown, lastFilter stays null and no filter is registered at
                // all.
                if (className == null || className.length() <= 0) {
                    continue;
                }
                // The class needs a public no-argument constructor, and the two casts require it
                // to be both an AdjustableFilter and a GlFilter.
                AdjustableFilter filter = (AdjustableFilter) Class.forName(className).newInstance();
                filter.applyConfig(setting.getConfig());
                filters.add(filter);
                addFilter((GlFilter) filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Appends a filter after the current last one and makes it the group's terminal filter
    private void addFilter(GlFilter filter) {
        // The old tail stops targeting the group and feeds the new filter instead. It moves from
        // terminal to ordinary registration, and the new filter becomes the tail and the terminal
        // filter.
        if (lastFilter != null) {
            ((GlFilterChain)lastFilter).removeTarget(this);
            lastFilter.addTarget(filter);
            filter.previousFilter = lastFilter;
            removeTerminalFilter(lastFilter);
            registerFilter(lastFilter);
            lastFilter = filter;
            filter.addTarget(this);
            registerTerminalFilter(lastFilter);
        } else {
            // The first filter appended is both the initial and the terminal filter.
            filter.addTarget(this);
            registerInitialFilter(filter);
            registerTerminalFilter(filter);
            lastFilter = filter;
        }
    }

    private void registerFilterClasses() {
        classNames.put("saturation", SaturationFilter.class.getName());
        classNames.put("contrast", ContrastFilter.class.getName());
        classNames.put("usm", UnsharpMaskFilterGroup.class.getName());
    }

    /**
     * Sends the same string to each filter built from settings, in chain order. After destroy the
     * list is empty, so nothing is called.
     */
    public void setConfig(String json) {
        for (AdjustableFilter filter : filters) {
            filter.setConfig(json);
        }
    }

    @Override
    public synchronized void destroy() {
        super.destroy();
        classNames.clear();
        filters.clear();
    }
}
