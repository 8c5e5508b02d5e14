/*
 * Supplies the image for an alignment-aware span, taken from one of four sources: a ready
 * Drawable, a Bitmap wrapped at construction, a content Uri, or a resource id. The constructors
 * fill only the fields for their source, and createDrawable resolves them in a fixed order: the
 * stored drawable first, then the Uri, then the resource id. Uri and resource images are built on
 * each call and given bounds equal to their intrinsic size. Load failures are caught, so
 * createDrawable returns null instead of throwing.
 */
package com.talvetra.momo.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.InputStream;

public class DrawableSource extends DrawableAlignSpan {
    private String source;
    private Context context;
    private Drawable drawable;
    private Uri uri;
    private int resourceId;

    @Deprecated
    public DrawableSource(Bitmap b) {
        this(null, b, 0);
    }

    @Deprecated
    public DrawableSource(Bitmap b, int alignment) {
        this(null, b, alignment);
    }

    @Override
    protected Drawable getDrawable2() {
        try {
            // If the inherited lookup runs out of memory, the error is absorbed and the span gets
            // a null drawable.
            return super.getDrawable2();
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public DrawableSource(Context context, Bitmap b) {
        this(context, b, 0);
    }

    public DrawableSource(Context context, Bitmap b, int alignment) {
        super(alignment);
        this.context = context;
        // Without a Context, the BitmapDrawable is built with no Resources, so no screen density
        // is applied to the bitmap.
        this.drawable = context != null ?
                new BitmapDrawable(context.getResources(), b) :
                new BitmapDrawable(b);
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // A negative intrinsic size, as reported when there is no size, is clamped to 0 so the
        // bounds are never negative.
        drawable.setBounds(0, 0, w > 0 ? w : 0, h > 0 ? h : 0);
    }

    public DrawableSource(Drawable d) {
        this(d, 0);
    }

    public DrawableSource(Drawable drawable, int verticalAlignment) {
        super(verticalAlignment);
        // Bounds are not set here, so the caller must size the drawable before it is drawn.
        this.drawable = drawable;
    }

    public DrawableSource(Drawable d, String source) {
        this(d, source, 0);
    }

    public DrawableSource(Drawable d, String source, int verticalAlignment) {
        super(verticalAlignment);
        this.drawable = d;
        this.source = source;
    }

    public DrawableSource(Context context, Uri uri) {
        this(context, uri, 0);
    }

    public DrawableSource(Context context, Uri uri, int verticalAlignment) {
        super(verticalAlignment);
        this.context = context;
        this.uri = uri;
        // The Uri must be non-null, since its string form is stored at once as the source.
        this.source = uri.toString();
    }

    public DrawableSource(Context context, int resourceId) {
        this(context, resourceId, 0);
    }

    public DrawableSource(Context context, int resourceId, int verticalAlignment) {
        super(verticalAlignment);
        this.context = context;
        // The drawable and uri stay null, so createDrawable takes the resource branch.
        this.resourceId = resourceId;
    }

    public DrawableSource(int verticalAlignment) {
        // With no source set, createDrawable reaches the resource branch with a null context; the
        // lookup throws, the error is caught, and the result is null.
        super(verticalAlignment);
    }

    @Override
    public Drawable createDrawable() {

        Drawable d = null;

        // Precedence is drawable, then uri, then resource id; a stored drawable is returned as is,
        // without new bounds.
        if(drawable != null) {
            d = drawable;
        }
        else if(uri != null) {
            try {
                // The stream is decoded in full on every call, so each call yields a fresh
                // BitmapDrawable.
                InputStream is = context.getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                d = new BitmapDrawable(context.getResources(), bitmap);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                is.close();
            } catch (Throwable e) {
                String msg = "Failed to loaded content " + uri;
            }
        }
        else {
            try {
                // Resource lookup goes through the context's Resources, and the bounds are set to
                // the intrinsic size just as in the Uri branch.
                d = context.getResources().getDrawable(resourceId);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
            catch (Throwable e) {
                String msg = "Unable to find resource: " + resourceId;

            }
        }

        return d;
    }

    /**
     * Non-null only for the String and Uri constructors; in the Uri case it is the Uri's string
     * form.
     */
    public String getSource() {
        return source;
    }
}
