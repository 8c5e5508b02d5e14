package com.core.glcore.cv;

public class CvModelRegistry {
    public CvModelRegistry() {
    }
    private static final CvModelRegistry INSTANCE = new CvModelRegistry();

    public static CvModelRegistry getInstance() {
        return INSTANCE;
    }
    public Object loadModel(Object path) {
        return null;
    }
}
