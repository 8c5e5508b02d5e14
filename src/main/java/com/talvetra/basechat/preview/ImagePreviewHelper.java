package com.talvetra.basechat.preview;

import android.view.View;

/**
 * Listener types of the image preview.
 */
public class ImagePreviewHelper {

    public interface OnImageTapListener {
        void onImageTap(View view, float x, float y);
    }
}
