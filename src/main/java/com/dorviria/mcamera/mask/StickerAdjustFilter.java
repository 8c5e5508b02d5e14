package com.dorviria.mcamera.mask;

public class StickerAdjustFilter extends project.android.imageprocessing.j.b_2 {
    public StickerAdjustFilter() {
    }
    public StickerAdjustFilter(android.content.Context context) {
    }
}
