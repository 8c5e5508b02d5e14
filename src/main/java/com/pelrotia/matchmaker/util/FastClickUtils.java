package com.pelrotia.matchmaker.util;

/**
 * Same rule as ClickThrottle: true means the tap came too soon and is dropped.
 */
public class FastClickUtils {
    public static boolean tryPass() {
        return ClickThrottle.tryPass();
    }
}
