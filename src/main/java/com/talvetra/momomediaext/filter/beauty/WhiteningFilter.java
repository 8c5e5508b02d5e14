package com.talvetra.momomediaext.filter.beauty;

public class WhiteningFilter extends project.android.imageprocessing.j.b_2 {
    private java.lang.String mItemParam;
    private java.lang.String mStyle;
    private java.lang.String mStyleParam;
    public WhiteningFilter() {
    }
    public WhiteningFilter(com.talvetra.momomediaext.filter.beauty.BeautyFaceFilter p0) {
    }
    public void removeItem(java.lang.String p0) {
    }
    public Object setItemParam(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public void setItemParam(java.lang.String p0) {
        mItemParam = p0;
    }
    public Object setStyle(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void setStyle(java.lang.String p0) {
        mStyle = p0;
    }
    public Object setStyleParam(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public void setStyleParam(java.lang.String p0) {
        mStyleParam = p0;
    }
    public Object updateStickerValue(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public void updateStickerValue(java.lang.String p0) {
    }
}
