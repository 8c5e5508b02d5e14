package com.talvetra.momomediaext.filter.beauty;

public class MakeupFilter extends project.android.imageprocessing.j.b_2 {
    private String mFloatParam;
    private String mItemParam;
    private com.core.glcore.cv.FrameResult mMMCVInfo;
    private String mStyle;
    private String mStyleParam;
    public MakeupFilter() {
    }
    public MakeupFilter(android.content.Context context) {
    }
    public boolean isReady() {
        return false;
    }
    public void release() {
    }
    /** False: no makeup engine is present to take the change. */
    public boolean removeItem(String name) {
        return false;
    }
    /** False: no makeup engine is present to take the change. */
    public boolean setFloatParam(Object group, Object key, Object value) {
        return false;
    }
    public void setFloatParam(String floatParam) {
        mFloatParam = floatParam;
    }
    /** False: no makeup engine is present to take the change. */
    public boolean setItemParam(Object group, Object key, Object value) {
        return false;
    }
    public void setItemParam(String itemParam) {
        mItemParam = itemParam;
    }
    public Object setListener(Object listener) {
        return null;
    }
    public void setMMCVInfo(com.core.glcore.cv.FrameResult mmcvInfo) {
        mMMCVInfo = mmcvInfo;
    }
    /** False: no makeup engine is present to take the change. */
    public boolean setStyle(Object key, Object value) {
        return false;
    }
    public void setStyle(String style) {
        mStyle = style;
    }
    /** False: no makeup engine is present to take the change. */
    public boolean setStyleParam(Object key, Object value, Object intensity) {
        return false;
    }
    public void setStyleParam(String styleParam) {
        mStyleParam = styleParam;
    }
}
