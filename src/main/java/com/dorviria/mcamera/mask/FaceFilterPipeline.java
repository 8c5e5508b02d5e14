package com.dorviria.mcamera.mask;

public class FaceFilterPipeline {
    private com.core.glcore.cv.FrameResult mMMCVInfo;
    public FaceFilterPipeline() {
    }
    public void constructGroupFilter(java.util.List<project.android.imageprocessing.j.b_2> p0) {
    }
    public void destroy() {
    }
    public boolean get(int p0) {
        return false;
    }
    public boolean isEmpty() {
        return false;
    }
    public void newTextureReady(int p0, project.android.imageprocessing.l.a_2 p1, boolean p2) {
    }
    public boolean removeItem(java.lang.String p0) {
        return false;
    }
    public void resetFilter(com.dorviria.mcamera.mask.NormalFilter p0) {
    }
    public void resetFilter(com.talvetra.momomediaext.filter.beauty.BeautyFaceFilter p0) {
    }
    public void resetFilter(com.talvetra.momomediaext.filter.beauty.FaceWarpFilter p0) {
    }
    public void resetFilter(com.talvetra.momomediaext.filter.beauty.MakeupFilterGroup p0) {
    }
    public void setMMCVInfo(com.core.glcore.cv.FrameResult p0) {
        mMMCVInfo = p0;
    }
    public Object size() {
        return null;
    }
}
