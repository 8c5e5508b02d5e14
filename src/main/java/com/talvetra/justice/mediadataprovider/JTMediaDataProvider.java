/*
 * Describes a media source that exposes its type, its frame count and each frame by zero-based
 * index.
 */
package com.talvetra.justice.mediadataprovider;

import android.graphics.Bitmap;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

public interface JTMediaDataProvider {
    @Nullable
    Bitmap getImageFrameAtIndex(@IntRange(from = 0) int index);

    @IntRange(from = 0)
    int getImageFramesCount();

    JTMediaType mediaType();
}
