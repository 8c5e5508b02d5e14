package com.dorviria.mcamera.dokibeauty;

public class DokiSingleLineGroupFilter extends project.android.imageprocessing.j.i_2 {
    private com.core.glcore.cv.FrameResult mMMCVInfo;
    public DokiSingleLineGroupFilter() {
    }
    public DokiSingleLineGroupFilter(java.util.List<project.android.imageprocessing.j.b_2> filters) {
    }
    public void addEndFilter(app.beauty.filter.DualInputGroupFilter filter) {
    }
    public void addEndFilter(app.beauty.filter.SegmentMaskGroupFilter filter) {
    }
    public void addEndFilter(project.android.imageprocessing.filter.ImageFilter filter) {
    }
    public void addFilterToDestroy(project.android.imageprocessing.j.b_2 filter) {
    }
    public void addListener(app.beauty.filter.listener.LineItem item) {
    }
    public void clearAll() {
    }
    public void removeFilterFromLine(app.beauty.filter.SegmentMaskGroupFilter filter) {
    }
    public void removeFilterFromLine(project.android.imageprocessing.filter.ImageFilter filter) {
    }
    public void removeListener(app.beauty.filter.listener.LineItem item) {
    }
    public void setMMCVInfo(com.core.glcore.cv.FrameResult info) {
        mMMCVInfo = info;
    }
}
