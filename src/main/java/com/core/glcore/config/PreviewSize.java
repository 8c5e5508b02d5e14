package com.core.glcore.config;

public class PreviewSize {
    public PreviewSize() {
    }
}
