package com.talvetra.doki.media.entity;

/**
 * One makeup layer: a resource folder (path ends with a separator) with its metadata, the
 * strength it may reach and the strength it has now.
 */
public class MakeupLayer {
    private String id;
    private String path;
    private MakeMetaData metaData;
    private float maxValue;
    private float value;

    public MakeupLayer() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public MakeMetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MakeMetaData metaData) {
        this.metaData = metaData;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
