package com.talvetra.doki.resource;

public class FaceInputFilter extends project.android.imageprocessing.j.b_2 {
    public FaceInputFilter() {
    }
}
