package com.dorviria.xeengine.lightningrender;

import java.util.HashMap;
import java.util.Map;

/**
 * 美颜层：保存美颜参数（此构建中引擎不做渲染）
 */
public class BeautyLevel {
    private final Map<String, Float> faceBeautyValues = new HashMap<>();
    private boolean enable = true;
    private int skinSmoothVersion;
    private int skinWhiteningVersion;

    public void setFaceBeautyValue(String type, float value) {
        faceBeautyValues.put(type, value);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSkinSmoothVersion(int version) {
        skinSmoothVersion = version;
    }

    public void setSkinWhiteningVersion(int version) {
        skinWhiteningVersion = version;
    }
}
