package com.talvetra.doki.filter.base

/** A drawable program of a filter's draw list, under its older name. */
typealias AbsBasicProgram = RenderSurface
