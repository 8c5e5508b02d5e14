package com.dorviria.xeengine.lightningrender;

public class LightningRenderBuilder {
    private boolean mDelay;
    public LightningRenderBuilder() {
    }
    public ILightningRender build() {
        return new ILightningRender();
    }
    public void setDelay(boolean delay) {
        mDelay = delay;
    }
}
