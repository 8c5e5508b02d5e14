package com.talvetra.doki.filter.ghosting;

public class GhostingVerticalFilter extends project.android.imageprocessing.j.b_2 {
    public GhostingVerticalFilter() {
    }
}
