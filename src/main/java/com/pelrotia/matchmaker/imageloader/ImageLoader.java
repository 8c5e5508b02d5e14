package com.pelrotia.matchmaker.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * image.ImageLoader under the name older screens import, with the overloads they call.
 */
public class ImageLoader extends com.pelrotia.matchmaker.image.ImageLoader {

    private static boolean usable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    /** Loads a local picture path into a thumbnail of size dp (square). */
    public static void load(String path, int sizeDp, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        int px = (int) (sizeDp * imageView.getResources().getDisplayMetrics().density);
        Glide.with(imageView).load(path).override(px, px).centerCrop().into(imageView);
    }

    public static void loadImage(androidx.fragment.app.Fragment fragment, String url, ImageView imageView) {
        if (fragment != null && fragment.getContext() != null) {
            load(fragment.getContext(), url, imageView);
        }
    }

    public static void loadImageWithDefault(Context context, String url, ImageView imageView, int placeholderRes) {
        loadWithPlaceholder(context, url, imageView, placeholderRes);
    }

    public static void loadUrl(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void loadFile(Context context, File file, ImageView imageView) {
        if (usable(context) && imageView != null) {
            Glide.with(context).load(file).into(imageView);
        }
    }
}
