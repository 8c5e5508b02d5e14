package com.dorviria.mcamera.filtermanager;

public class MMPresetFilterStore {
    public MMPresetFilterStore() {
    }
    public static Object generateFilter(Object p0, Object p1, Object p2) {
        return null;
    }
}
