// @gen
package com.talvetra.doki;

public class ShaderLibrary {
    public static Object ShaderFunctions;
    public ShaderLibrary() {
    }
    public static Object clipColorFunction() {
        return null;
    }
    public static Object hardLightBlendFunction() {
        return null;
    }
    public static Object luminosityFunction() {
        return null;
    }
    public static Object multiplyBlendFunction() {
        return null;
    }
    public static Object normalBlendFunction() {
        return null;
    }
    public static Object overlayBlendFunction() {
        return null;
    }
    public static Object saturationFunction() {
        return null;
    }
    public static float scale(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return 0f;
    }
    public static Object setLuminosityFunction() {
        return null;
    }
    public static Object setSaturationFunction() {
        return null;
    }
    public static Object softLightBlendFunction() {
        return null;
    }
}
