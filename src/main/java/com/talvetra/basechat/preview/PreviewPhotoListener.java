package com.talvetra.basechat.preview;

import android.view.View;

/**
 * Taps on a previewed photo: on the picture itself, or on the view around it.
 */
public class PreviewPhotoListener {

    public interface OnPhotoTapListener {
        /** x and y are fractions (0..1) of the picture's width and height. */
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        /** x and y are view coordinates in pixels. */
        void onViewTap(View view, float x, float y);
    }
}
