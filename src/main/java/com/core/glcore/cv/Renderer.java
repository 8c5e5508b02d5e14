package com.core.glcore.cv;

public class Renderer {
    public Renderer() {
    }
}
