package com.pelrotia.matchmaker.rom.device;

/**
 * Facts about the device and its ROM that screens adapt to.
 */
public class DeviceInfo {

    public static boolean isLightStatusBarSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    public static boolean supportsLightStatusBar() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }
}
