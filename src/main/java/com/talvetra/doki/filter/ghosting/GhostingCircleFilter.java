package com.talvetra.doki.filter.ghosting;

public class GhostingCircleFilter extends project.android.imageprocessing.j.b_2 {
    public GhostingCircleFilter() {
    }
}
