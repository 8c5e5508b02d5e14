package com.talvetra.velib.filter;

import com.talvetra.velib.adjust.AdjustableFilter;
import com.talvetra.velib.filter.base.GlFilter;

/** Adjustable saturation filter built by name from filter settings. */
public class SaturationFilter extends GlFilter implements AdjustableFilter {
}
