package com.core.glcore.config;

public class GlFeatureFlags {
    public GlFeatureFlags() {
    }
    public static boolean isFaceFeatureEnabled() {
        return false;
    }
    public static boolean isLuaEngineEnabled() {
        return false;
    }
}
