package com.talvetra.velib.filter;

import com.talvetra.velib.adjust.AdjustableFilter;
import com.talvetra.velib.filter.base.GlFilter;

/** Adjustable contrast filter built by name from filter settings. */
public class ContrastFilter extends GlFilter implements AdjustableFilter {
}
