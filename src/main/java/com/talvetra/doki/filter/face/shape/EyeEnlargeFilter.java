package com.talvetra.doki.filter.face.shape;

public class EyeEnlargeFilter extends project.android.imageprocessing.j.b_2 {
    public EyeEnlargeFilter() {
    }
}
