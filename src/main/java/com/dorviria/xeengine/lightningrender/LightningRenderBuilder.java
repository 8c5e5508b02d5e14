package com.dorviria.xeengine.lightningrender;

public class LightningRenderBuilder {
    private boolean mDelay;
    public LightningRenderBuilder() {
    }
    public Object build() {
        return null;
    }
    public void setDelay(boolean p0) {
        mDelay = p0;
    }
}
