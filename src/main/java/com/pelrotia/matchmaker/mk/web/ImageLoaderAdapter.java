/*
 * Lets the web library load images through the app's ImageLoader.
 */
package com.pelrotia.matchmaker.mk.web;

import android.widget.ImageView;

import com.pelrotia.matchmaker.image.ImageLoader;

import talvetra.com.mklibrary.core.image.callback.b_2;
import talvetra.com.mklibrary.core.image.callback.c_2;

/**
 * image loader adaptor
 */
public class ImageLoaderAdapter implements b_2 {

    @Override
    public void a(String decorationPath, ImageView cacheImage, int palceHolder) {
        // The library's argument order (path, view, placeholder) is changed to ImageLoader's
        // (path, placeholder, view).
        ImageLoader.loadImage(decorationPath, palceHolder, cacheImage);
    }

    @Override
    public void b(String decorationPath, c_2 callback) {

    }
}
