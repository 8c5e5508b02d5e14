package com.pelrotia.matchmaker.mk.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtil {
    public static void hide(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }

    public static void show(Context context, View view) {
        KeyboardUtils.showKeyboard(context, view);
    }
}
