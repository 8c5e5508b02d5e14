/*
 * Reports whether the device runs an Android API level below 26 (Oreo).
 */
package com.talvetra.moment.media;

import android.os.Build;

public class SdkVersion {
    public static boolean isBelowAndroidO() {

        return android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }
}
