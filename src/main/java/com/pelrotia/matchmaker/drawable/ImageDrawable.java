/*
 * Supplies the drawable for an aligned text span from one of three sources: a ready Drawable (a
 * Bitmap is wrapped into one), a content Uri read through the ContentResolver, or a resource id.
 * Each constructor stores one source and passes the vertical alignment to the superclass.
 * createDrawable then checks the sources in the order drawable, uri, resId. getDrawable2 wraps the
 * superclass lookup so that an OutOfMemoryError yields null instead of propagating.
 */
package com.pelrotia.matchmaker.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.talvetra.momo.android.view.DrawableAlignSpan;

import java.io.InputStream;

public class ImageDrawable extends DrawableAlignSpan {
    /**
     * Takes priority in createDrawable: when non-null, uri and resId are ignored.
     */
    private Drawable drawable;
    private Context context;
    private Uri uri;
    /**
     * The fallback source whenever drawable and uri are both null, so even a resId of 0 is looked
     * up.
     */
    private int resId;
    /** 图片的别名 */
    private String label;


    @Deprecated
    public ImageDrawable(Bitmap bitmap) {
        this(null, bitmap, 0);
    }


    @Deprecated
    public ImageDrawable(Bitmap bitmap, int verticalAlignment) {
        this(null, bitmap, verticalAlignment);
    }

    @Override
    protected Drawable getDrawable2() {
        try {
            // An OutOfMemoryError here is swallowed and null is returned, so callers must handle a
            // missing drawable.
            return super.getDrawable2();
        } catch (OutOfMemoryError e) {
        }
        return null;
    }

    @Override
    public Drawable createDrawable() {
        Drawable d = null;
        if (drawable != null) {
            // Returned as is; the Drawable-based constructors never set bounds, so its current
            // bounds are kept.
            d = drawable;
        } else if (uri != null) {
            try {
                // context is set by both Uri constructors; any Throwable while opening or decoding
                // leaves d null, so null is returned.
                InputStream is = context.getContentResolver().openInputStream(uri);
                Bitmap mBitmap = BitmapFactory.decodeStream(is);
                d = new BitmapDrawable(context.getResources(), mBitmap);
                // Bounds come from the intrinsic size, giving the span a box the size of the
                // decoded image.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                is.close();
            } catch (Throwable e) {
                String error = "Failed to loaded content " + uri;
            }
        } else {
            try {
                // With no context (the no-arg and afterLength constructors) this call throws, the
                // Throwable is caught, and null is returned.
                d = context.getResources().getDrawable(resId);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            } catch (Throwable e) {
                String error = "Unable to find resource: " + resId;
            }
        }
        return d;
    }

    public ImageDrawable() {
        super();

    }

    public ImageDrawable(int afterLength) {
        super(afterLength);
    }

    public ImageDrawable(Context context, Bitmap bitmap) {
        this(context, bitmap, 0);
    }

    public ImageDrawable(Context context, Bitmap bitmap, int verticalAlignment) {
        super(verticalAlignment);
        this.context = context;
        // Without a context the bitmap is wrapped without app Resources, so no density is taken
        // from them.
        this.drawable = context != null ? new BitmapDrawable(context.getResources(), bitmap) : new BitmapDrawable(bitmap);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Negative intrinsic sizes are clamped to 0, so the bounds are never negative; for
        // example, a width of -1 gives bounds (0, 0, 0, h).
        drawable.setBounds(0, 0, width > 0 ? width : 0, height > 0 ? height
                : 0);
    }

    public ImageDrawable(Drawable drawable) {
        this(drawable, 0);
    }

    public ImageDrawable(Drawable drawable, int verticalAlignment) {
        super(verticalAlignment);
        this.drawable = drawable;
    }

    public ImageDrawable(Drawable drawable, String label) {
        this(drawable, label, 0);
    }

    public ImageDrawable(Drawable drawable, String label, int verticalAlignment) {
        super(verticalAlignment);
        this.drawable = drawable;
        this.label = label;
    }

    public ImageDrawable(Context context, Uri uri) {
        this(context, uri, 0);
    }

    public ImageDrawable(Context context, Uri uri, int verticalAlignment) {
        super(verticalAlignment);
        this.context = context;
        this.uri = uri;
        // The uri must be non-null, since toString is called on it; the label is the uri's full
        // string form.
        this.label = uri.toString();
    }

    public ImageDrawable(Context context, int resId) {
        this(context, resId, 0);
    }

    public ImageDrawable(Context context, int resId, int verticalAlignment) {
        super(verticalAlignment);
        this.context = context;
        this.resId = resId;
    }

    public String getLabel() {
        return this.label;
    }
}
