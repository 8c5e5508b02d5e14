package com.talvetra.momomediaext.filter.beauty;

public class WhiteningFilter extends project.android.imageprocessing.j.b_2 {
    private String mItemParam;
    private String mStyle;
    private String mStyleParam;
    public WhiteningFilter() {
    }
    public WhiteningFilter(com.talvetra.momomediaext.filter.beauty.BeautyFaceFilter p0) {
    }
    public void removeItem(String p0) {
    }
    public Object setItemParam(Object p0, Object p1, Object p2) {
        return null;
    }
    public void setItemParam(String itemParam) {
        mItemParam = itemParam;
    }
    public Object setStyle(Object p0, Object p1) {
        return null;
    }
    public void setStyle(String style) {
        mStyle = style;
    }
    public Object setStyleParam(Object p0, Object p1, Object p2) {
        return null;
    }
    public void setStyleParam(String styleParam) {
        mStyleParam = styleParam;
    }
    public Object updateStickerValue(Object p0, Object p1, Object p2) {
        return null;
    }
    public void updateStickerValue(String p0) {
    }
}
