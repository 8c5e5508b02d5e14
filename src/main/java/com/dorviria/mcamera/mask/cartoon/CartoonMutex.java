package com.dorviria.mcamera.mask.cartoon;

public class CartoonMutex {
    private boolean mCartoonFaceEnable;
    public CartoonMutex() {
    }
    public void addMaskModel(com.dorviria.mcamera.mask.MaskModel maskModel) {
    }
    public Object addMaskModel(Object p0, Object p1, Object p2) {
        return null;
    }
    public boolean doProcess() {
        return false;
    }
    public boolean intercept() {
        return false;
    }
    public boolean interceptMakeup(String p0, float p1) {
        return false;
    }
    public boolean interceptMakeup(String p0) {
        return false;
    }
    public boolean interceptMakeupPath(String p0) {
        return false;
    }
    public boolean interceptMicro(String p0, float p1) {
        return false;
    }
    public boolean interceptMicro(String p0) {
        return false;
    }
    public boolean interceptMicroProcess() {
        return false;
    }
    public boolean interceptRemoveAllMakeup() {
        return false;
    }
    public boolean interceptRemoveMakeup(String p0) {
        return false;
    }
    public void revertMicroBodyMakeupValues(com.dorviria.xeengine.lightningrender.ILightningRender render) {
    }
    public void revertMicroBodyMakeupValues(com.dorviria.xeengine.lightningrender.ILightningRender render, com.dorviria.mcamera.mask.facewarp.FaceWarpProcessor processor) {
    }
    public void setCartoonFaceEnable(boolean cartoonFaceEnable) {
        mCartoonFaceEnable = cartoonFaceEnable;
    }
}
