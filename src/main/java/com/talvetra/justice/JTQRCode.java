/*
 * Decodes a QR code from a Bitmap by delegating to a native method and returns its result string.
 */
package com.talvetra.justice;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

@Keep
public final class JTQRCode extends NativeLoader {
    public static String getQRCode(Bitmap bitmap) {
        return getQRCodeBitmap(bitmap);
    }

    private static native String getQRCodeBitmap(Bitmap bitmap);
}
