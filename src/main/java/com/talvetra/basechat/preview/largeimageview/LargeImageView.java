package com.talvetra.basechat.preview.largeimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.talvetra.mmutil.task.ThreadUtils;

import java.io.File;

/**
 * Shows a long image at the view's width and scrolls it vertically. Files are decoded off the main
 * thread, down-sampled so the width is no more than twice the view's.
 */
public class LargeImageView extends ScrollView {

    private final ImageView imageView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageSource.OnImageLoadListener sourceListener;
    private LargeImageLoader.OnImageLoadListener loaderListener;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnImageLoadListener(ImageSource.OnImageLoadListener listener) {
        this.sourceListener = listener;
    }

    public void setOnImageLoadListener(LargeImageLoader.OnImageLoadListener listener) {
        this.loaderListener = listener;
    }

    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        if (bitmap != null) {
            notifySize(bitmap.getWidth(), bitmap.getHeight());
            notifyLoaded();
        }
    }

    /**
     * @param minScale kept for the callers' zoom range; the image always fits the width here
     * @param maxScale see minScale
     */
    public void setImageFile(final File file, float minScale, float maxScale) {
        final int targetWidth = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
                    if (bounds.outWidth <= 0) {
                        throw new IllegalArgumentException("not an image: " + file);
                    }
                    final int width = bounds.outWidth;
                    final int height = bounds.outHeight;
                    mainHandler.post(() -> notifySize(width, height));
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    int sample = 1;
                    while (width / sample > targetWidth * 2) {
                        sample *= 2;
                    }
                    opts.inSampleSize = sample;
                    final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                    if (bitmap == null) {
                        throw new IllegalStateException("decode failed: " + file);
                    }
                    mainHandler.post(() -> {
                        imageView.setImageBitmap(bitmap);
                        notifyLoaded();
                    });
                } catch (final Exception e) {
                    mainHandler.post(() -> notifyFailed(e));
                }
            }
        });
    }

    private void notifySize(int width, int height) {
        if (sourceListener != null) {
            sourceListener.onSizeChanged(width, height);
        }
        if (loaderListener != null) {
            loaderListener.onImageSizeLoaded(width, height);
        }
    }

    private void notifyLoaded() {
        if (sourceListener != null) {
            sourceListener.onLoadSuccess();
        }
        if (loaderListener != null) {
            loaderListener.onLoadFinished();
        }
    }

    private void notifyFailed(Exception e) {
        if (sourceListener != null) {
            sourceListener.onLoadFailed(e);
        }
        if (loaderListener != null) {
            loaderListener.onLoadFailed(e);
        }
    }
}
