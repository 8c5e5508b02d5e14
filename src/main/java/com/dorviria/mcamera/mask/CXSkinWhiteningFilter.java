package com.dorviria.mcamera.mask;

public class CXSkinWhiteningFilter extends project.android.imageprocessing.j.b_2 {
    public CXSkinWhiteningFilter() {
    }
}
