package com.dorviria.mcamera.mask;

public class NormalFilter extends project.android.imageprocessing.j.b_2 {
    public NormalFilter() {
    }
}
