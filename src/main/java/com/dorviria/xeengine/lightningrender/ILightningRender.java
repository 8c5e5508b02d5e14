package com.dorviria.xeengine.lightningrender;

public class ILightningRender {
    private boolean mCartoonFaceEnable;
    public ILightningRender() {
    }
    public void addLibraryPath(java.lang.String p0) {
    }
    public Object getBeautyLevel() {
        return null;
    }
    public Object getLookupLevel() {
        return null;
    }
    public Object getMakeupLevel() {
        return null;
    }
    public Object getStickerLevel() {
        return null;
    }
    public void init() {
    }
    public void release() {
    }
    public void render(int p0) {
    }
    public Object render(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public boolean renderTest() {
        return false;
    }
    public void sendEvent(com.dorviria.xeengine.event.DataEvent p0) {
    }
    public void setCartoonFaceEnable(boolean p0) {
        mCartoonFaceEnable = p0;
    }

    public static class StickerListener {
        public StickerListener() {
        }
    }
}
