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
    public boolean interceptMakeup(String makeupPath, float value) {
        return false;
    }
    public boolean interceptMakeup(String makeupPath) {
        return false;
    }
    public boolean interceptMakeupPath(String style) {
        return false;
    }
    public boolean interceptMicro(String type, float value) {
        return false;
    }
    public boolean interceptMicro(String type) {
        return false;
    }
    public boolean interceptMicroProcess() {
        return false;
    }
    public boolean interceptRemoveAllMakeup() {
        return false;
    }
    public boolean interceptRemoveMakeup(String type) {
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
