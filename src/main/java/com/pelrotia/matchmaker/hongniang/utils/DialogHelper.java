/*
 * Holds a shared request code of 303 and a navigate entry point that takes a context, a URL and a
 * request code.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.content.Context;

public class DialogHelper {

    public static final int requestCode = 303;

    public static void navigate(Context context , String url , int requestCode){ }
}
