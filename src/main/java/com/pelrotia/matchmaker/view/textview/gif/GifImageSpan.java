/*
 * Supplies the drawable for an inline image in text, built once from a resource id or, when the id
 * is 0, from a source string, and sized to a square or to its intrinsic size. createDrawable fills
 * cachedDrawable on first use, and the other methods reach the drawable through that call or the
 * field. getSize reports the width and adjusts font metrics so the image sits around the text
 * line. setCallback connects an ApngDrawable to the view that must redraw it.
 */
package com.pelrotia.matchmaker.view.textview.gif;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.momo.android.view.DrawableSource;
import com.pelrotia.matchmaker.cache.image.apng.ApngDrawable;

public class GifImageSpan extends DrawableSource {
    public static final int DEFAULT_ALIGNMENT = 6;
    private final Context context;
    private final int resId;
    private final int size;
    private boolean autoPlay = true;
    private Drawable cachedDrawable;
    private String source;

    public GifImageSpan(Context context, int resId, int size) {
        super(3);
        this.context = context;
        this.resId = resId;
        this.size = size;
    }

    public GifImageSpan(Context context, int resId, int size, boolean autoPlay) {
        super(3);
        this.context = context;
        this.resId = resId;
        this.size = size;
        this.autoPlay = autoPlay;
    }

    public GifImageSpan(Context context, String source, int size, boolean autoPlay) {
        super(3);
        this.resId = 0;
        this.context = context;
        this.source = source;
        this.size = size;
        this.autoPlay = autoPlay;
    }

    /**
     * Only the header is decoded because inJustDecodeBounds is set. A MIME type such as image/png
     * loses its first six characters and yields png, while an unrecognised image yields a fallback
     * text that never equals png.
     */
    private String getImageType(int resId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, opts);
        String imageType = opts.outMimeType;
        return TextUtils.isEmpty(imageType) ? "未能识别的图片" : imageType.substring(6, imageType.length());
    }

    private boolean isRawResource() {
        return "raw".equals(context.getResources()
                .getResourceTypeName(resId));
    }

    public static boolean isGifDrawable(Drawable drawable) {
        return drawable != null && drawable instanceof ApngDrawable;
    }

    @Override
    public Drawable createDrawable() {
        if (cachedDrawable == null) {
            if (resId > 0) {
                Resources res = context.getResources();// 获取资源文件
                // A raw resource becomes an ApngDrawable only when its header reports png; any
                // other type leaves cachedDrawable null.
                if (isRawResource()) {// 通过options.inJustDecodeBounds值来获取自身类型
                    String type = getImageType(resId);
                    if (type.equals("png")) {
                        /*说明是apng*/
                        cachedDrawable = new ApngDrawable(context, resId, autoPlay);
                    }
                } else {
                    try {
                        // Other resources load through Resources, themed on API 21 and up. A
                        // failure is logged and leaves cachedDrawable null, so the next call tries
                        // again.
                        if (Build.VERSION.SDK_INT >= 21) {
                            cachedDrawable = res.getDrawable(resId, context.getTheme());
                        } else {
                            cachedDrawable = res.getDrawable(resId);
                        }
                    } catch (Exception e) {
                        Log4Android.j().g(e);
                    }
                    /*处理GIF或者普通的图片*/
                }
            } else {
                if (!TextUtils.isEmpty(source)) {
                    /*按地址加载，不判断图片类型，默认为apng*/
                    cachedDrawable = new ApngDrawable(source, autoPlay);
                }
            }
            if (cachedDrawable != null) {
                // A positive size gives square bounds; otherwise the intrinsic size is used, and
                // getSize later reads these bounds back.
                if (size > 0) {
                    cachedDrawable.setBounds(0, 0, size, size);
                } else {
                    cachedDrawable.setBounds(0, 0, cachedDrawable.getIntrinsicWidth(), cachedDrawable.getIntrinsicHeight());
                }
            }
        }
        return cachedDrawable;
    }

    public boolean isGif() {
        return isGifDrawable(createDrawable());
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable2();
        if (drawable != null) {
            Rect rect = drawable.getBounds();
            if (rect != null) {
                if (fm != null) {
                    Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                    int fontHeight = fmPaint.bottom - fmPaint.top;
                    int drHeight = rect.bottom - rect.top;
                    int offsetY = fontHeight / 4;
                    fm.ascent = -(drHeight / 2 + offsetY);
                    fm.top = fm.ascent;
                    fm.bottom = drHeight / 2 - offsetY;
                    fm.descent = fm.bottom;
                }
                return rect.right;
            }
        }
        // Without a drawable or bounds, the span takes no width and no space below the baseline.
        if (fm != null) {
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return 0;
    }

    public void setAlpha(int alpha) {
        // Has no effect before the drawable has been created.
        if (cachedDrawable != null) {
            cachedDrawable.setAlpha(alpha);
        }
    }

    public void setCallback(Drawable.Callback callback) {
        // 创建Drawable
        Drawable drawable = createDrawable();
        if (drawable != null) {
            if (cachedDrawable instanceof ApngDrawable) {
                ((ApngDrawable) cachedDrawable).setCallbackSafely(callback);
            }
        }
    }
}
