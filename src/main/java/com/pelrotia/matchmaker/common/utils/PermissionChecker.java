package com.pelrotia.matchmaker.common.utils;

/**
 * Facts about the device and its ROM that screens adapt to.
 */
public class PermissionChecker {

    public static boolean isSpecialRom() {
        // MIUI, EMUI/HarmonyOS, ColorOS, Funtouch and Flyme manage permissions their own way.
        String m = android.os.Build.MANUFACTURER == null ? "" : android.os.Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT);
        return m.contains("xiaomi") || m.contains("huawei") || m.contains("honor") || m.contains("oppo")
                || m.contains("vivo") || m.contains("meizu");
    }
}
