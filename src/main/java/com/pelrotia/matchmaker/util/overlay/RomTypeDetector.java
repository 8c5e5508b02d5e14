package com.pelrotia.matchmaker.util.overlay;

import android.os.Build;

import java.util.Locale;

/**
 * Which vendor ROM the device runs, from its manufacturer.
 */
public class RomTypeDetector {
    private static String manufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }

    public static boolean isMeizuRom() {
        return manufacturer().contains("meizu");
    }

    public static boolean isXiaomiRom() {
        return manufacturer().contains("xiaomi");
    }

    public static boolean isHuaweiRom() {
        return manufacturer().contains("huawei") || manufacturer().contains("honor");
    }

    public static boolean isDefaultRom() {
        return !isMeizuRom() && !isXiaomiRom() && !isHuaweiRom();
    }
}
