package com.dorviria.mcamera.filtermanager;

public class MMPresetFilterStore {
    public MMPresetFilterStore() {
    }
    public static Object generateFilter(Object context, Object filterDir, Object filter) {
        return null;
    }
}
