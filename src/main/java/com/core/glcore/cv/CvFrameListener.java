package com.core.glcore.cv;

public class CvFrameListener {
    public CvFrameListener() {
    }
}
