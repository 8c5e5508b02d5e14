package com.dorviria.mcamera.dokibeauty;

public class DokiSingleLineGroupFilter extends project.android.imageprocessing.j.i_2 {
    private com.core.glcore.cv.FrameResult mMMCVInfo;
    public DokiSingleLineGroupFilter() {
    }
    public DokiSingleLineGroupFilter(java.util.List<project.android.imageprocessing.j.b_2> p0) {
    }
    public void addEndFilter(app.beauty.filter.DualInputGroupFilter p0) {
    }
    public void addEndFilter(app.beauty.filter.SegmentMaskGroupFilter p0) {
    }
    public void addEndFilter(project.android.imageprocessing.filter.ImageFilter p0) {
    }
    public void addFilterToDestroy(project.android.imageprocessing.j.b_2 p0) {
    }
    public void addListener(app.beauty.filter.listener.LineItem p0) {
    }
    public void clearAll() {
    }
    public void removeFilterFromLine(app.beauty.filter.SegmentMaskGroupFilter p0) {
    }
    public void removeFilterFromLine(project.android.imageprocessing.filter.ImageFilter p0) {
    }
    public void removeListener(app.beauty.filter.listener.LineItem p0) {
    }
    public void setMMCVInfo(com.core.glcore.cv.FrameResult info) {
        mMMCVInfo = info;
    }
}
