package com.dorviria.mcamera.filtermanager.filterext;

public class BitmapBlendFilter extends project.android.imageprocessing.j.b_2 {
    private android.graphics.Bitmap mBlendBitmap;
    public BitmapBlendFilter() {
    }
    public void setBlendBitmap(android.graphics.Bitmap blendBitmap) {
        mBlendBitmap = blendBitmap;
    }
}
