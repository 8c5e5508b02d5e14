package com.dorviria.mcamera.mask;

public class BaseSkinComposeFilter extends project.android.imageprocessing.j.b_2 {
    public BaseSkinComposeFilter() {
    }
}
