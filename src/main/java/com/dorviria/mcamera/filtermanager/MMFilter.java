package com.dorviria.mcamera.filtermanager;

public class MMFilter extends project.android.imageprocessing.j.b_2 {
    public MMFilter() {
    }
    public static java.util.List<project.android.imageprocessing.j.b_2> getFilterGroupByUnits(java.util.List units, android.content.Context context) {
        // No GL filters are built in this build: the group stays empty.
        return new java.util.ArrayList<>();
    }
}
