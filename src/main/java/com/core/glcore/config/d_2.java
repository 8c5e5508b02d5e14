package com.core.glcore.config;

/**
 * Whether the vision-center models are used: never in this build, which has no native vision
 * engine.
 */
public class d_2 {
    public static boolean c() {
        return false;
    }
}
