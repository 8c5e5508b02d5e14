package com.dorviria.mcamera.mask;

public class StickerBlendFilter extends project.android.imageprocessing.j.b_2 {
    public StickerBlendFilter() {
    }

    public static class StickerStateChangeListener {
        public StickerStateChangeListener() {
        }
    }
}
