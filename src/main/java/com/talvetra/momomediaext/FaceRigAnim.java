package com.talvetra.momomediaext;

public class FaceRigAnim {
    public FaceRigAnim() {
    }
}
