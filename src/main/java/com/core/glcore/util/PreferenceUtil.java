// @gen
package com.core.glcore.util;

public class PreferenceUtil {
    public PreferenceUtil() {
    }
    public Object edit() {
        return null;
    }
    public static Object getDefault(java.lang.Object p0) {
        return null;
    }
    public static Object getEditor(java.lang.Object p0) {
        return null;
    }
    public Object getInt(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
