package com.core.glcore.cv;

public class FaceListener {
    public FaceListener() {
    }
}
