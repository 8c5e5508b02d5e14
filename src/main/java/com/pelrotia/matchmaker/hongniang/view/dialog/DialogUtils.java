/*
 * Provides a static dismissDialogs(Activity) call whose shown body has no statements.
 */
package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.app.Activity;

public class DialogUtils {

    public static void dismissDialogs(Activity activity) {
    }

}
