package com.dorviria.mcamera.filtermanager;

public class MMFilter extends project.android.imageprocessing.j.b_2 {
    public MMFilter() {
    }
    public static Object getFilterGroupByUnits(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
