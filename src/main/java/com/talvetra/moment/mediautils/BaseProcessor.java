/*
 * Abstract base for processors whose only behavior is an availability check that always returns
 * true.
 */
package com.talvetra.moment.mediautils;

public abstract class BaseProcessor {
    private int frameHeight = 0;
    private int frameWidth = 0;
    private int frameCount = 0;

    public BaseProcessor() {

    }

    protected boolean isAvailable() {
        return true;
    }
}
