package com.dorviria.mcamera.mask;

public class Capture3DImageListener {
    public Capture3DImageListener() {
    }
    public void get3DRenderImage(android.graphics.Bitmap bitmap) {
    }
}
