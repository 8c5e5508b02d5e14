package com.pelrotia.matchmaker.view.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner item (usually a picture URL) into the page's ImageView.
 */
public abstract class BannerImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView, int position);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
