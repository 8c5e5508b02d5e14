package com.dorviria.xeengine.lightningrender;

/**
 * 滤镜层：两路 lookup 滤镜的路径与强度（此构建中引擎不做渲染）
 */
public class LookupLevel {
    private final String[] paths = new String[2];
    private final float[] intensities = {1.0f, 1.0f};
    private float intensity = 1.0f;
    private boolean enable = true;

    public void setPath(int index, String path) {
        paths[index] = path;
    }

    public void clear(int index) {
        paths[index] = null;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setIntensity(int index, float intensity) {
        intensities[index] = intensity;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
