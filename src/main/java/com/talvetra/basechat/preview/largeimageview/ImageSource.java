package com.talvetra.basechat.preview.largeimageview;

/**
 * Listener types of a large image source.
 */
public class ImageSource {

    public interface OnImageLoadListener {
        void onSizeChanged(int width, int height);

        void onLoadSuccess();

        void onLoadFailed(Exception e);
    }
}
