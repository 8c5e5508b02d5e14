package com.core.glcore.config;

public class MRConfig {
    public MRConfig() {
    }
    public static Object createDefault() {
        return null;
    }
}
