package com.dorviria.mcamera.filtermanager;

public class MMPresetFilter extends project.android.imageprocessing.j.b_2 {
    public boolean isFilterFileExist;
    public String lookupUrl;
    public String mFilterIcon;
    public Object mFilterId;
    public String mFilterName;
    public String manifestUrl;
    /** Strength of the filter, 0..1. */
    public float percent;
    public MMPresetFilter() {
    }
    public MMPresetFilter(Object p0) {
    }
    public java.util.List getProcessUnits() {
        return null;
    }
    public Object setPercent(Object value) {
        if (value instanceof Number) percent = ((Number) value).floatValue();
        return null;
    }
}
