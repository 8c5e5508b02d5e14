package com.core.glcore.config;

/** Render size: a() is the height, b() the width. */
public class g_2 {
    private int width;
    private int height;

    public g_2() {
    }

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int a() {
        return height;
    }

    public int b() {
        return width;
    }
}
