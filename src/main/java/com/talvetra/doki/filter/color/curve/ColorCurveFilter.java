package com.talvetra.doki.filter.color.curve;

public class ColorCurveFilter extends project.android.imageprocessing.j.b_2 {
    public ColorCurveFilter() {
    }
}
