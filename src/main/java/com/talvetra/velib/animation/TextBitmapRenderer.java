/*
 * Draws a sticker's text, centred, over a background bitmap looked up in BitmapCache by the
 * sticker's bitmap path, or over a blank one when nothing is cached, and returns a new ARGB_8888
 * bitmap. The size starts from a 720x1280 frame scaled by the sticker's width and height ratios
 * plus padding, then grows if the measured text needs more room. The Paint and Canvas are built on
 * the first call and reused by later ones, so calls share that state.
 */
package com.talvetra.velib.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextUtils;

import com.talvetra.velib.effect.model.StickerItem;
import com.talvetra.velib.util.BitmapCache;
import com.talvetra.velib.util.TextTruncator;

public class TextBitmapRenderer {
    private StickerItem params;
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;

    private String text = "";
    private static final String ELLIPSIS = "…";

    public Bitmap render(StickerItem textParam) {
        text = "";
        params = textParam;

        String originText = params.getText();
        String bitmapPath = params.getBitmapPath();
        int fontSize = params.getFontSize();
        int maxLines = params.getMaxLines();
        // A fixed text size of 0 selects auto size, where the size comes from the font size
        // instead.
        boolean autoSize = params.getFixedTextSize() == 0;
        int fixSize = 12;
        int paddingWidth = 16;
        // Example: a height ratio of 0.1 gives 128 + 12 = 140 px, and a width ratio of 0.5 gives
        // 360 + 16 = 376 px.
        int initHeight = (int) (1280 * params.getHeightRatio()) + fixSize;
        int initWidth = (int) (720 * params.getWidthRatio()) + paddingWidth;

        Bitmap textBoradbitmap = BitmapCache.get(bitmapPath);

        if (textBoradbitmap == null) {
            textBoradbitmap = Bitmap.createBitmap(initWidth, initHeight, Bitmap.Config.ARGB_8888);
        }

        // Zero font size and zero max lines fall back to 14 and 5.
        if (fontSize == 0) {
            fontSize = 14;
        }
        if (maxLines == 0) {
            maxLines = 5;
        }

        int surfaceH = initHeight;
        int surfaceW = initWidth;

        //文本的属性
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        //字体大小
        int textSize = (autoSize ? (int) (fontSize * 2.0f) : params.getFixedTextSize());
        // Auto size doubles the font size, so the default 14 becomes 28 px; otherwise the fixed
        // size is used as is.
        paint.setTextSize(textSize);

        //字的颜色
        int textColor = Color.WHITE;
        // White is kept when the color string is empty or Color.parseColor rejects it.
        if (!TextUtils.isEmpty(params.getTextColor())) {
            try {
                textColor = Color.parseColor(params.getTextColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        paint.setColor(textColor);

        Rect textRect = new Rect();
        int realTextWidth;
        int realTextHeight;

        //截断过长的文字
        if (autoSize) {
            // Auto size keeps at most maxLines*2 units as counted by TextTruncator and then
            // appends the ellipsis; with 5 lines that limit is 10.
            if (TextTruncator.length(originText) > maxLines * 2) {
                text = TextTruncator.truncate(originText, maxLines * 2) + ELLIPSIS;
            } else {
                text = originText;
            }
        } else {
            // How many glyphs of the current size fit across the width; for example 376 px at 28
            // px gives 13.
            int maxTime = (int) (surfaceW / paint.getTextSize());
            if (maxLines <= maxTime) {
                if (TextTruncator.length(originText) > maxLines * 2) {
                    text = TextTruncator.truncate(originText, maxLines * 2) + ELLIPSIS;
                } else {
                    text = originText;
                }
            } else {
                // When maxLines exceeds that fit, the limit becomes maxTime*2 and the cut keeps
                // (maxTime-1)*2 units; 13 gives a limit of 26 and a cut of 24.
                if (TextTruncator.length(originText) > maxTime * 2) {
                    text = TextTruncator.truncate(originText, (maxTime - 1) * 2) + ELLIPSIS;
                } else {
                    text = originText;
                }
            }
        }

        // Bounds of the final text, ellipsis included, set the minimum surface size.
        paint.getTextBounds(text, 0, text.length(), textRect);
        realTextWidth = textRect.width();
        realTextHeight = textRect.height();

        //舞台大小必须要大于字大小
        int minW = realTextWidth + (autoSize ? (int) (paddingWidth * 2.5f) : 0);
        // Auto size adds 40 px of width and 24 px of height (16*2.5 and 16*1.5) around the
        // measured text; a fixed size adds none.
        if (surfaceW < minW) {
            surfaceW = minW;
        }
        int minH = realTextHeight + (autoSize ? (int) (1.5f * paddingWidth) : 0);
        if (surfaceH < minH) {
            surfaceH = minH;
        }

        // A fresh bitmap is made on each call and handed to the caller, while the canvas only
        // draws into it.
        Bitmap outBitmap = Bitmap.createBitmap(surfaceW, surfaceH, Bitmap.Config.ARGB_8888);

        // Later calls point the kept canvas at the new bitmap and clear it to transparent.
        if (canvas == null) {
            canvas = new Canvas(outBitmap);
        } else {
            canvas.setBitmap(outBitmap);
            canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        }

        Bitmap newTextBorad = textBoradbitmap;
        // The background is stretched to the final surface size whenever the sizes differ, so it
        // covers the whole bitmap.
        if (textBoradbitmap.getWidth() != surfaceW || textBoradbitmap.getHeight() != surfaceH) {
            newTextBorad = Bitmap.createScaledBitmap(textBoradbitmap, surfaceW, surfaceH, true);
        }
        // The text paint is used here as well, so its alpha, taken from the text color, also
        // applies to the background.
        canvas.drawBitmap(newTextBorad, 0, 0, paint); //画边框

        // Horizontal centre, because the paint aligns text to its centre.
        float x = surfaceW * 0.5f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Baseline that centres the glyph box vertically; with height 140, top -30 and bottom 8
        // this gives 70 + 15 - 4 = 81.
        int y = (int) (surfaceH * 0.5f - fm.top / 2 - fm.bottom / 2);
        canvas.drawText(text, x, y, paint); //文字

        return outBitmap;
    }
}
