package com.dorviria.mcamera.mask;

public class MaskStore {
    public MaskStore() {
    }
    private static final MaskStore INSTANCE = new MaskStore();

    public static MaskStore getInstance() {
        return INSTANCE;
    }
    public Object getMask(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
