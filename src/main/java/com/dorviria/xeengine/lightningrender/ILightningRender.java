package com.dorviria.xeengine.lightningrender;

public class ILightningRender {
    private boolean mCartoonFaceEnable;
    public ILightningRender() {
    }
    public void addLibraryPath(String path) {
    }
    private final BeautyLevel beautyLevel = new BeautyLevel();
    private final LookupLevel lookupLevel = new LookupLevel();
    private final MakeupLevel makeupLevel = new MakeupLevel();
    private final StickerLevel stickerLevel = new StickerLevel();
    public BeautyLevel getBeautyLevel() {
        return beautyLevel;
    }
    public LookupLevel getLookupLevel() {
        return lookupLevel;
    }
    public MakeupLevel getMakeupLevel() {
        return makeupLevel;
    }
    public StickerLevel getStickerLevel() {
        return stickerLevel;
    }
    public void init() {
    }
    public void release() {
    }
    public void render(int p0) {
    }
    public Object render(Object p0, Object p1) {
        return null;
    }
    public boolean renderTest() {
        return false;
    }
    public void sendEvent(com.dorviria.xeengine.event.DataEvent event) {
    }
    public void setCartoonFaceEnable(boolean cartoonFaceEnable) {
        mCartoonFaceEnable = cartoonFaceEnable;
    }

    public static class StickerListener {
        public StickerListener() {
        }
    }
}
