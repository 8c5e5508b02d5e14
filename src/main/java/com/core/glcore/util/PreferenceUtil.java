package com.core.glcore.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shared preferences the render modules keep their small settings in.
 */
public class PreferenceUtil {
    private static final String NAME = "glcore_preferences";

    public static SharedPreferences getDefault(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getDefault(context).edit();
    }
}
