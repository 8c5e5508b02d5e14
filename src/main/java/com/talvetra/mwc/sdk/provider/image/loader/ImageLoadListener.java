package com.talvetra.mwc.sdk.provider.image.loader;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * Result of one image load; exactly one of the two methods is called.
 */
public interface ImageLoadListener {
    void onLoadSuccess(String url, Bitmap bitmap);

    void onLoadFailed(String url, @Nullable Exception error);
}
