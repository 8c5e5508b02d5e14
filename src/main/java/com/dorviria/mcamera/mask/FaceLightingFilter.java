package com.dorviria.mcamera.mask;

public class FaceLightingFilter extends project.android.imageprocessing.j.b_2 {
    private com.core.glcore.cv.FrameResult mMMCVInfo;
    public FaceLightingFilter() {
    }
    public void setMMCVInfo(com.core.glcore.cv.FrameResult info) {
        mMMCVInfo = info;
    }
}
