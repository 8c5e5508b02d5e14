package com.core.glcore.config;

/**
 * A width and height in pixels.
 */
public class GlSize {
    private final int width;
    private final int height;

    public GlSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
