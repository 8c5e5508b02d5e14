/*
 * Holds integer mode constants and model-name lists, and checks whether the running device's
 * Build.MODEL appears in one of those lists.
 */
package com.talvetra.moment.media;

import android.os.Build;

import java.util.Arrays;

public class DeviceCompat {

    static public int MODE_DEFAULT=0;

    static public int MODE_ONE=1;

    static public int MODE_TWO=2;

    static public int MODE_THREE=3;

    static public int MODE_FOUR=4;

    private static String[] modelsA = {
    };

    private static String[] modelsB = {
    };


    private static String[] modelsVivoY37A = {
            "vivo Y37A",
    };

    private static String[] modelsD = {
    };

    private static String[] modelsOnePlusA6010 = {
            "ONEPLUS A6010",
    };

    public static boolean isOnePlusA6010Device() {
        // Matches against the list's toString text, "[ONEPLUS A6010]". Any model string that is a
        // substring of that text, such as "ONEPLUS", also counts as a match.
        if (Arrays.asList(modelsOnePlusA6010).toString().contains(Build.MODEL))
            return true;
        return false;
    }

}
