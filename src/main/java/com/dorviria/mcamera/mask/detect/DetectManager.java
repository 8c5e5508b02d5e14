package com.dorviria.mcamera.mask.detect;

public class DetectManager {
    public DetectManager() {
    }
    private static final DetectManager INSTANCE = new DetectManager();

    public static DetectManager getInstance() {
        return INSTANCE;
    }
    public Object setMMCVInfo(Object info) {
        return null;
    }
}
