/*
 * Glide RequestManager subclass that makes every request builder it returns an ImageRequest and
 * every option set it stores an ImageOptions. The as override is the only place an ImageRequest is
 * constructed. The asBitmap, asDrawable, asFile, asGif, download and load overrides just cast the
 * parent's result, which holds because the parent builds those requests through as. The remaining
 * overrides narrow return types so chained calls keep the subclass type.
 */
package com.pelrotia.matchmaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(
            @NonNull Glide imageLoader,
            @NonNull Lifecycle treeNode,
            @NonNull RequestManagerTreeNode requestManagerTreeNode,
            @NonNull Context context
    ) {
        super(imageLoader, treeNode, requestManagerTreeNode, context);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // A plain RequestOptions is applied onto a fresh ImageOptions, so whichever type arrives,
        // the stored defaults end up as ImageOptions.
        if (requestOptions instanceof ImageOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            ImageOptions newRequestOption = new ImageOptions();
            ImageOptions mergedRequestOption = newRequestOption.apply(requestOptions);
            super.setRequestOptions(mergedRequestOption);
        }
    }

    @NonNull
    @Override
    public ImageRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        // Casts the parent's returned manager back so listener registration can be chained on this
        // type.
        return (ImageRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (ImageRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> ImageRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Uses the inherited glide and context fields, so every typed request shares this
        // manager's loader and context.
        return new ImageRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<Bitmap> asBitmap() {
        return (ImageRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<Drawable> asDrawable() {
        return (ImageRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<File> asFile() {
        return (ImageRequest<File>) super.asFile();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<GifDrawable> asGif() {
        return (ImageRequest<GifDrawable>) super.asGif();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<File> download(@Nullable Object object) {
        return (ImageRequest<File>) super.download(object);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<File> downloadOnly() {
        return (ImageRequest<File>) super.downloadOnly();
    }

    // Thin wrappers
    @NonNull
    @Override
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (ImageRequest<Drawable>) super.load(bitmap);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable Drawable drawable) {
        return (ImageRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable Uri uri) {
        return (ImageRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable File file) {
        return (ImageRequest<Drawable>) super.load(file);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<Drawable> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (ImageRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable Object object) {
        return (ImageRequest<Drawable>) super.load(object);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable String string) {
        return (ImageRequest<Drawable>) super.load(string);
    }

    @Deprecated
    @Override
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable URL url) {
        return (ImageRequest<Drawable>) super.load(url);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequest<Drawable> load(@Nullable byte[] bytes) {
        return (ImageRequest<Drawable>) super.load(bytes);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Same narrowing as applyDefaultRequestOptions, but the given options replace the defaults
        // rather than merging into them.
        return (ImageRequestManager) super.setDefaultRequestOptions(requestOptions);
    }
}
