package com.talvetra.mmutil;

import android.os.Build;

/**
 * Device facts.
 */
public class DeviceUtils {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
