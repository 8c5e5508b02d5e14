/*
 * Pairs an image with a repetition string and carries one cached value. That value reads as valid
 * only while hashCode equals the value that setCachedValue recorded.
 */
package com.talvetra.mwc.sdk.canvas;

import com.talvetra.mwc.sdk.module.ImageModule;

public class CanvasPattern {
    private final ImageModule.ImageElement image;
    private final String repetition;

    private int cacheHash;

    Object cachedValue;

    /**
     * hashCode is not overridden in this class, so once a value is set it keeps being returned.
     * Before any set, both branches of getCachedValue give null.
     */
    private boolean isCacheValid() {
        return this.cacheHash == this.hashCode();
    }

    void setCachedValue(Object cachedValue) {
        this.cacheHash = this.hashCode();
        this.cachedValue = cachedValue;
    }

    Object getCachedValue() {
        if (isCacheValid()) {
            return cachedValue;
        } else {
            return null;
        }
    }

    public CanvasPattern(ImageModule.ImageElement image, String repetition) {
        this.image = image;
        this.repetition = repetition;
    }

    public ImageModule.ImageElement getImage() {
        return image;
    }

    public String getRepetition() {
        return repetition;
    }
}
