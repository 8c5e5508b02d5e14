package com.dorviria.mcamera.mask;

public class MaskModel {
    public MaskModel() {
    }
    public Object getAdditionalInfo() {
        return null;
    }
    public Object getDuration() {
        return null;
    }
    public boolean getFolderPath() {
        return false;
    }
    public Object getModelType() {
        return null;
    }
    public Object getName() {
        return null;
    }
    public Object getStickers() {
        return null;
    }
    public Object getXengineEsPath() {
        return null;
    }
    public String getXengineSearchPath() {
        return null;
    }
    public Object setModelType(java.lang.Object p0) {
        return null;
    }
}
