package com.talvetra.basechat.preview.largeimageview;

/**
 * Listener types of the large image loader.
 */
public class LargeImageLoader {

    public interface OnImageLoadListener {
        void onImageSizeLoaded(int width, int height);

        void onLoadFinished();

        void onLoadFailed(Exception e);
    }
}
