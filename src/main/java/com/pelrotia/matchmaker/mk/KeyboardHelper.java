package com.pelrotia.matchmaker.mk;

import android.content.Context;
import android.os.IBinder;

import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils;

/**
 * Hides the soft keyboard of a window.
 */
public class KeyboardHelper {
    public static void hideSoftInput(Context context, IBinder windowToken) {
        KeyboardUtils.hideSoftInput(context, windowToken);
    }
}
