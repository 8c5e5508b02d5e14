package com.core.glcore.config;

public class CvConfig {
    public CvConfig() {
    }
    public static boolean isCvEnabled() {
        return false;
    }
}
