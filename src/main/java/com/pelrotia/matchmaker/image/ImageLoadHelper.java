package com.pelrotia.matchmaker.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loading for the floating room window.
 */
public class ImageLoadHelper {

    /**
     * Loads url into imageView; tag names the room or channel the image belongs to and does not
     * change how it loads.
     */
    public static void loadImage(Context context, String url, ImageView imageView, String tag) {
        if (imageView == null) {
            return;
        }
        ImageLoader.loadImage(context, url, imageView);
    }
}
