package com.pelrotia.matchmaker.util;

/**
 * Same rule as ClickThrottle: true means the tap came too soon and is dropped.
 */
public class ClickUtil {
    public static boolean isFastClick() {
        return ClickThrottle.tryPass();
    }

    public static boolean isFastDoubleClick() {
        return ClickThrottle.tryPass();
    }
}
