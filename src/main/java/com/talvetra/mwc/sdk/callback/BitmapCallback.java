/*
 * Callback interface delivering a Bitmap together with a CallbackError describing the outcome.
 */
package com.talvetra.mwc.sdk.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmap(CallbackError error, Bitmap bitmap);
}
