package com.talvetra.doki.filter.face.shape;

public class FaceSlimFilter extends project.android.imageprocessing.j.b_2 {
    public FaceSlimFilter() {
    }
}
