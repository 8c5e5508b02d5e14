package com.talvetra.momomediaext.filter.beauty;

public class PassthroughFilter extends project.android.imageprocessing.j.b_2 {
    public PassthroughFilter() {
    }
}
