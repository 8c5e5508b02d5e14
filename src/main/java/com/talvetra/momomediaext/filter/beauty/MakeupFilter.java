package com.talvetra.momomediaext.filter.beauty;

public class MakeupFilter extends project.android.imageprocessing.j.b_2 {
    private java.lang.String mFloatParam;
    private java.lang.String mItemParam;
    private com.core.glcore.cv.FrameResult mMMCVInfo;
    private java.lang.String mStyle;
    private java.lang.String mStyleParam;
    public MakeupFilter() {
    }
    public MakeupFilter(android.content.Context p0) {
    }
    public boolean isReady() {
        return false;
    }
    public void release() {
    }
    /** False: no makeup engine is present to take the change. */
    public boolean removeItem(java.lang.String p0) {
        return false;
    }
    /** False: no makeup engine is present to take the change. */
    public boolean setFloatParam(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return false;
    }
    public void setFloatParam(java.lang.String p0) {
        mFloatParam = p0;
    }
    /** False: no makeup engine is present to take the change. */
    public boolean setItemParam(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return false;
    }
    public void setItemParam(java.lang.String p0) {
        mItemParam = p0;
    }
    public Object setListener(java.lang.Object p0) {
        return null;
    }
    public void setMMCVInfo(com.core.glcore.cv.FrameResult p0) {
        mMMCVInfo = p0;
    }
    /** False: no makeup engine is present to take the change. */
    public boolean setStyle(java.lang.Object p0, java.lang.Object p1) {
        return false;
    }
    public void setStyle(java.lang.String p0) {
        mStyle = p0;
    }
    /** False: no makeup engine is present to take the change. */
    public boolean setStyleParam(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return false;
    }
    public void setStyleParam(java.lang.String p0) {
        mStyleParam = p0;
    }
}
