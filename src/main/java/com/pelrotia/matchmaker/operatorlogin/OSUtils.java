package com.pelrotia.matchmaker.operatorlogin;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells which vendor ROM the device runs, for vendor-specific status bar handling.
 */
public class OSUtils {

    public enum ROM_TYPE {
        MIUI,
        Flyme,
        EMUI,
        OTHER
    }

    private static ROM_TYPE romType;

    public static ROM_TYPE getOsType() {
        if (romType == null) {
            if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
                romType = ROM_TYPE.MIUI;
            } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
                romType = ROM_TYPE.EMUI;
            } else if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
                romType = ROM_TYPE.Flyme;
            } else {
                romType = ROM_TYPE.OTHER;
            }
        }
        return romType;
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Throwable e) {
            return null;
        }
    }
}
