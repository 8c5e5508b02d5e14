package com.dorviria.mcamera.mask.cartoon;

public class CartoonMutex {
    private boolean mCartoonFaceEnable;
    public CartoonMutex() {
    }
    public void addMaskModel(com.dorviria.mcamera.mask.MaskModel p0) {
    }
    public Object addMaskModel(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public boolean doProcess() {
        return false;
    }
    public boolean intercept() {
        return false;
    }
    public Object interceptMakeup(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public boolean interceptMakeup(java.lang.String p0) {
        return false;
    }
    public boolean interceptMakeupPath(java.lang.String p0) {
        return false;
    }
    public Object interceptMicro(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public boolean interceptMicro(java.lang.String p0) {
        return false;
    }
    public boolean interceptMicroProcess() {
        return false;
    }
    public boolean interceptRemoveAllMakeup() {
        return false;
    }
    public boolean interceptRemoveMakeup(java.lang.String p0) {
        return false;
    }
    public void revertMicroBodyMakeupValues(com.dorviria.xeengine.lightningrender.ILightningRender p0) {
    }
    public Object revertMicroBodyMakeupValues(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void setCartoonFaceEnable(boolean p0) {
        mCartoonFaceEnable = p0;
    }
}
