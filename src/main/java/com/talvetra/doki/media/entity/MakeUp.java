package com.talvetra.doki.media.entity;

public class MakeUp {
    public Object layers;
    public MakeUp() {
    }
    public Object getLayersList() {
        return null;
    }
    public Object setValue(java.lang.Object p0) {
        return null;
    }
}
