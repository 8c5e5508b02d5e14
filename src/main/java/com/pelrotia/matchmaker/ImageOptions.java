package com.pelrotia.matchmaker;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options of the app's Glide requests.
 */
public class ImageOptions extends RequestOptions {

    @NonNull
    @Override
    public ImageOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (ImageOptions) super.apply(options);
    }
}
