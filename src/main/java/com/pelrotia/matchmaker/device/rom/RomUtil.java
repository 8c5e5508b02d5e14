package com.pelrotia.matchmaker.device.rom;

/**
 * Facts about the device and its ROM that screens adapt to.
 */
public class RomUtil {

    public static boolean supportsTransparentStatusBar() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }
}
