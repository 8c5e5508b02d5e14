package com.talvetra.doki.filter.ghosting;

public class GhostingBlendFilter extends project.android.imageprocessing.j.b_2 {
    public GhostingBlendFilter() {
    }
}
