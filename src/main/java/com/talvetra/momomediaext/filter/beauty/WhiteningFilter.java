package com.talvetra.momomediaext.filter.beauty;

public class WhiteningFilter extends project.android.imageprocessing.j.b_2 {
    private String mItemParam;
    private String mStyle;
    private String mStyleParam;
    public WhiteningFilter() {
    }
    public WhiteningFilter(com.talvetra.momomediaext.filter.beauty.BeautyFaceFilter beautyFilter) {
    }
    public void removeItem(String name) {
    }
    public Object setItemParam(Object group, Object key, Object value) {
        return null;
    }
    public void setItemParam(String itemParam) {
        mItemParam = itemParam;
    }
    public Object setStyle(Object key, Object value) {
        return null;
    }
    public void setStyle(String style) {
        mStyle = style;
    }
    public Object setStyleParam(Object key, Object value, Object intensity) {
        return null;
    }
    public void setStyleParam(String styleParam) {
        mStyleParam = styleParam;
    }
    public Object updateStickerValue(Object group, Object key, Object value) {
        return null;
    }
    public void updateStickerValue(String p0) {
    }
}
