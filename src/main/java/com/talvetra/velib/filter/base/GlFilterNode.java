package com.talvetra.velib.filter.base;

/** Pass-through node: hands its input on to its targets unchanged. */
public class GlFilterNode extends GlFilter {
}
