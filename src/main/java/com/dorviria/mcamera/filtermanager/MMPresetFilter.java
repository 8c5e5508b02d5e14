package com.dorviria.mcamera.filtermanager;

public class MMPresetFilter extends project.android.imageprocessing.j.b_2 {
    public Object isFilterFileExist;
    public Object lookupUrl;
    public Object mFilterIcon;
    public Object mFilterId;
    public Object mFilterName;
    public Object manifestUrl;
    public MMPresetFilter() {
    }
    public MMPresetFilter(java.lang.Object p0) {
    }
    public java.util.List getProcessUnits() {
        return null;
    }
    public Object setPercent(java.lang.Object p0) {
        return null;
    }
}
