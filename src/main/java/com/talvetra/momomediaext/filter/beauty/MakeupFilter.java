package com.talvetra.momomediaext.filter.beauty;

public class MakeupFilter extends project.android.imageprocessing.j.b_2 {
    private String mFloatParam;
    private String mItemParam;
    private com.core.glcore.cv.FrameResult mMMCVInfo;
    private String mStyle;
    private String mStyleParam;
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
    public boolean removeItem(String p0) {
        return false;
    }
    /** False: no makeup engine is present to take the change. */
    public boolean setFloatParam(Object p0, Object p1, Object p2) {
        return false;
    }
    public void setFloatParam(String p0) {
        mFloatParam = p0;
    }
    /** False: no makeup engine is present to take the change. */
    public boolean setItemParam(Object p0, Object p1, Object p2) {
        return false;
    }
    public void setItemParam(String p0) {
        mItemParam = p0;
    }
    public Object setListener(Object p0) {
        return null;
    }
    public void setMMCVInfo(com.core.glcore.cv.FrameResult p0) {
        mMMCVInfo = p0;
    }
    /** False: no makeup engine is present to take the change. */
    public boolean setStyle(Object p0, Object p1) {
        return false;
    }
    public void setStyle(String p0) {
        mStyle = p0;
    }
    /** False: no makeup engine is present to take the change. */
    public boolean setStyleParam(Object p0, Object p1, Object p2) {
        return false;
    }
    public void setStyleParam(String p0) {
        mStyleParam = p0;
    }
}
