package com.dorviria.mcamera.filtermanager;

public class MMPresetFilterStore {
    public MMPresetFilterStore() {
    }
    public static Object generateFilter(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
}
