package com.pelrotia.matchmaker.util.device;

import android.os.Build;

import java.util.Locale;

/**
 * Devices whose full-screen (notch) handling needs the fallback path.
 */
public class DeviceUtils {
    public static boolean isSpecialDevice() {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        return m.contains("huawei") || m.contains("honor") || m.contains("oppo") || m.contains("vivo") || m.contains("xiaomi");
    }
}
