/*
 * Draws up to a maximum number of remote images as a grid of equally sized tiles on one custom
 * View, not on child views. A caller passes URLs to showImages or showImagesWithTypes, which sizes
 * the bitmaps array, requests layout when the visible count changes and starts one Glide load per
 * tile. Each loaded bitmap is rounded, checked against the current URL in onImageLoaded and stored
 * before the view is invalidated. onMeasure derives the tile size from the width and the visible
 * count. drawImages and getTouchedIndex place tiles with the same row and column arithmetic,
 * including the two-column layout for four images, and taps on a tile go to an
 * ImageItemClickListener.
 */
package com.pelrotia.matchmaker.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talvetra.momo.android.view.RoundRectDrawer;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 多张图片拼接的容器布局
 */
public class SquareImageGridLayout extends View {
    /**
     * 默认显示最大图片数量
     */
    private static final int DEFAULT_MAX_COUNT = 9;
    /**
     * 默认宽高比例
     */
    private static final float DEFAULT_RATIO = 1.0f;
    /**
     * 默认列数
     */
    private static final int DEFAULT_COLUMN_COUNT = 3;
    /**
     * 默认边距
     */
    private static final int DEFAULT_ITEM_SPACE = 3;
    /**
     * 默认背景色
     */
    private static final int DEFAULT_BG_COLOR = 0xfffffe6c;

    /**
     * Shape code for imageTypes: the tile is drawn as a circle with a radius of half the shorter
     * tile side, filled through a bitmap shader.
     */
    public static final int SHAPE_CIRCLE = 1;

    /**
     * Shape code for a rectangular tile, also used for any index that imageTypes does not cover.
     */
    public static final int SHAPE_SQUARE = 2;

    private int maxImageCount = DEFAULT_MAX_COUNT;
    private int horizontalSpace = DEFAULT_ITEM_SPACE;
    private int verticalSpace = DEFAULT_ITEM_SPACE;
    private float imageRatio = DEFAULT_RATIO;
    private int cornerRadius = 0;
    private boolean showCountTip = false;
    /**
     * When positive, onMeasure uses this as the tile width instead of dividing the view width
     * among columnCount columns.
     */
    private int fixedItemWidth = 0;
    private int columnCount = DEFAULT_COLUMN_COUNT;
    /**
     * 总数量
     */
    private int totalCount = 0;

    /**
     * When false, onTouchEvent passes every event straight to View's default handling, so no tile
     * click is reported.
     */
    private boolean imageClickable = true;
    /**
     * One slot per displayed tile, indexed like imageUrls; a null slot is drawn as a placeholder
     * until its load completes, and it reaches the click listener as null.
     */
    private Bitmap[] bitmaps;
    private String[] imageUrls;
    /**
     * Per-index shape codes; when this is null or shorter than the tile count, the missing indices
     * are drawn square.
     */
    private int[] imageTypes;
    /**
     * Screen-coordinate bounds of each tile, rebuilt by getTouchedIndex on every hit test; null
     * until the first hit test runs.
     */
    private Rect[] imageBounds;
    /**
     * When true, exactly four tiles are laid out two per row instead of columnCount per row.
     */
    private boolean imageNeedArrange = true;

    /**
     * 真正显示的数量
     */
    private int displayCount = 0;

    private Paint placeholderPaint;
    private int defaultBgColor = DEFAULT_BG_COLOR;

    private int itemWidth;
    private int itemHeight;

    private String countText = null;
    /**
     * Width multiplier that onMeasure applies when only one tile is shown, so a lone image is
     * wider than a grid tile.
     */
    private float singleImageRatio = 1.64f;
    private boolean needCoo = true;
    private Paint imagePaint;
    private Matrix shaderMatrix;

    private TextPaint countTextPaint;
    private Paint countBgPaint;
    private RectF countBgRect;
    private RectF countIconRect;
    private float countTextX;
    private float countTextY;
    /**
     * The tip's paints, icon and rectangles are built on the first drawCountTip call and then
     * reused.
     */
    private boolean countTipInitialized = false;
    private Bitmap countIconBitmap;
    /**
     * Position and time of the last ACTION_DOWN, compared with ACTION_UP to decide whether the
     * gesture is a tap.
     */
    private long touchDownTime = 0;
    private float touchDownX = 0f;
    private float touchDownY = 0f;

    public SquareImageGridLayout(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public SquareImageGridLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public SquareImageGridLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    @TargetApi(21)
    public SquareImageGridLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
    }

    /**
     * Styled attributes are read by raw index, so each number must match the position of its entry
     * in the SquareImageGridLayout styleable. The paints and shader matrix are created in every
     * case, including when attrs is null from the one-argument constructor.
     */
    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SquareImageGridLayout);
            columnCount = array.getInteger(2, DEFAULT_COLUMN_COUNT);
            maxImageCount = array.getInteger(8, DEFAULT_MAX_COUNT);
            horizontalSpace = array.getDimensionPixelSize(4, DEFAULT_ITEM_SPACE);
            verticalSpace = array.getDimensionPixelSize(7, DEFAULT_ITEM_SPACE);
            imageRatio = array.getFloat(6, DEFAULT_RATIO);
            cornerRadius = array.getDimensionPixelSize(5, 0);
            defaultBgColor = array.getColor(3, Color.WHITE);
            // White doubles as the unset value: a configured white background is replaced by
            // DEFAULT_BG_COLOR, so white itself cannot be chosen through XML.
            if (defaultBgColor == Color.WHITE) {
                defaultBgColor = DEFAULT_BG_COLOR;
            }
            showCountTip = array.getBoolean(9, false);
            imageClickable = array.getBoolean(1, true);
            singleImageRatio = array.getFloat(10, singleImageRatio);
            fixedItemWidth = array.getDimensionPixelSize(0, fixedItemWidth);
            array.recycle();
        }
        placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        placeholderPaint.setStyle(Paint.Style.FILL);
        placeholderPaint.setColor(0xfff4f4f4);
        imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shaderMatrix = new Matrix();
    }

    /**
     * Builds a center-crop shader so that a bitmap fills an itemWidth by itemHeight tile whose top
     * left corner is at deltaX, deltaY. The bitmap is scaled until it covers the tile, and the
     * overflowing side is centered: a 200x100 bitmap in a 100x100 tile gives 20000 > 10000, a
     * scale of 1 and a dx of -50, so 50 pixels are cut from each side.
     */
    private void applyBitmapShader(Bitmap bitmap, int deltaX, int deltaY) {
        final int srcWidth = bitmap.getWidth();
        final int srcHeight = bitmap.getHeight();
        int dstWidth = itemWidth;
        int dstHeight = itemHeight;
        float scale;
        float dx = 0.0f;
        float dy = 0.0f;
        if (srcWidth * dstHeight > dstWidth * srcHeight) {
            scale = (float) dstHeight / (float) srcHeight;
            dx = (dstWidth - srcWidth * scale) * 0.5f;
        } else {
            scale = (float) dstWidth / (float) srcWidth;
            dy = (dstHeight - srcHeight * scale) * 0.5f;
        }
        // The shader works in canvas coordinates, so the crop offset and the tile origin are both
        // added as one translation after the scale.
        shaderMatrix.reset();
        shaderMatrix.setScale(scale, scale);
        dx += deltaX;
        dy += deltaY;
        shaderMatrix.postTranslate(dx, dy);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        imagePaint.setShader(shader);
    }

    /**
     * 绘制计数提示浮层
     */
    private void drawCountTip(Canvas canvas) {
        // Geometry is computed once, from getWidth() at the first draw, and later width changes do
        // not move the tip.
        if (!countTipInitialized){
            countTipInitialized = true;
            countTextPaint = new TextPaint();
            countTextPaint.setAntiAlias(true);
            countTextPaint.setColor(0xffecebe8);


            countBgPaint = new Paint();
            countBgPaint.setAntiAlias(true);
            countBgPaint.setColor(0x50000000);
            countBgPaint.setStyle(Paint.Style.FILL);

            countIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_feed_image_count_tip);
            int icWidth = countIconBitmap.getWidth();
            int icHeight = countIconBitmap.getHeight();
            int countTipTopPadding = 6;
            int countTipRightPadding = 12;
            int countTipMarginRight = 12;
            // The tip background is fixed pixel paddings plus the icon width, anchored to the
            // right edge of the view and inset by countTipMarginRight.
            int tipWidth = 24 + icWidth + countTipRightPadding + countTipTopPadding;
            int tipLeft = getWidth() - tipWidth - countTipMarginRight;
            // rect of tip background
            countBgRect = new RectF(tipLeft, countTipTopPadding, tipLeft + tipWidth, 16 + icHeight + countTipTopPadding);
            // rect of tip icon
            int iconLeft = tipLeft + countTipRightPadding;
            countIconRect = new RectF(iconLeft, 14, iconLeft + icWidth, icHeight + 14);

            countTextX = countIconRect.right + countTipTopPadding;
            Rect bounds = new Rect();
            // countText is already set here, because the tip is drawn only when totalCount exceeds
            // columnCount, and totalCount comes from setTotalCount, which also sets countText.
            countTextPaint.getTextBounds(countText, 0, countText.length(), bounds);
            countTextY = countBgRect.bottom - 8;
        }
        if (countBgPaint != null && countTextPaint != null && countIconBitmap != null) {
            RoundRectDrawer.drawRoundRect(canvas, countBgPaint, countBgRect, 4);
            canvas.drawBitmap(countIconBitmap, null, countIconRect, null);
            // The drawn number is the full totalCount, not the tile count, so it can be larger
            // than the grid when maxImageCount caps it.
            canvas.drawText(String.valueOf(totalCount), countTextX, countTextY, countTextPaint);
        }
    }

    /**
     * 调用Glide加载图片，并且，在图片加载完之后更新View的显示缓存图
     *
     * @param position 图片序号
     * @param url      图片的URL
     */
    private void loadImage(final int position, final String url, int width) {
        String size = fixedItemWidth+"---"+itemWidth+"---"+itemHeight;
        // Glide decodes a center-cropped bitmap sized to 440 pixels on each side, and the corners
        // are rounded with cornerRadius. The position and url travel with the request so that
        // onImageLoaded can drop the result if that slot now holds another URL.
        Glide.with(GameApplication.getContext()).asBitmap().load(url).centerCrop().override(440).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                Bitmap bitmap = toRoundedBitmap(resource, cornerRadius);
                onImageLoaded(position, url, bitmap);
            }
        });

    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with rounded corners of the given radius. A
     * rounded rectangle is drawn first as a mask, then SRC_IN draws the bitmap only where the mask
     * has alpha, which leaves the corners transparent; a radius of 0 gives an uncut copy.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, float roundPixelSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        final int color = 0xff424242;
        final Rect rect = new Rect(0, 0, width, height);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPixelSize, roundPixelSize, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Rows are displayCount divided by columnCount, rounded up. With 5 tiles in 3 columns that is
     * 2 rows, so the height is the padding plus two itemHeight plus one verticalSpace; 4 tiles in
     * 3 columns also give 2 rows, which matches the two-by-two arrangement.
     */
    private int getDesireHeight() {
        int rows = (int) Math.ceil((0.0f + displayCount) / columnCount);
        return getPaddingTop() + getPaddingBottom() + rows * itemHeight + (rows - 1) * verticalSpace;
    }

    /**
     * 获取被点击图片的序号，
     * 如果没找到序号，返回-1
     * 顺便，计算出各图片的边界
     */
    private int getTouchedIndex(float touchX, float touchY) {
        // 触摸点是否正好落在图片范围中

        final int paddingLeft = getPaddingLeft();
        // Hit-tests a point in view coordinates against each tile, placed as in drawImages, and
        // returns that tile's index, or -1 when no tile contains the point. Edges count as inside,
        // so with zero spacing a point on a shared edge goes to the later tile. It also rebuilds
        // imageBounds in screen coordinates from getLocationOnScreen.
        final int paddingTop = getPaddingTop();
        int targetIndex = -1;

        int[] screenLocation = new int[2];
        getLocationOnScreen(screenLocation);
        imageBounds = new Rect[displayCount];

        int currentColumnCount = columnCount;
        // 4张图片时两个一行
        if (imageNeedArrange && displayCount == 4) {
            currentColumnCount = 2;
        }

        for (int index = 0; index < displayCount; ++index) {
            int rowIndex = index / currentColumnCount;
            int colIndex = index % currentColumnCount;
            int tmpLeft = colIndex * itemWidth + paddingLeft + colIndex * horizontalSpace;
            int tmpRight = tmpLeft + itemWidth;
            int tmpTop = rowIndex * itemHeight + paddingTop + rowIndex * verticalSpace;
            int tmpBottom = tmpTop + itemHeight;
            if (tmpLeft <= touchX && touchX <= tmpRight && tmpTop <= touchY && touchY <= tmpBottom) {
                targetIndex = index;
            }
            // 计算各图片在屏幕上的坐标
            tmpLeft = screenLocation[0] + tmpLeft;
            tmpTop = screenLocation[1] + tmpTop;
            tmpRight = screenLocation[0] + tmpRight;
            tmpBottom = screenLocation[1] + tmpBottom;
            imageBounds[index] = new Rect(tmpLeft, tmpTop, tmpRight, tmpBottom);
        }
        return targetIndex;
    }

    /**
     * The listener gets a new list built from bitmaps, which may hold null entries for tiles still
     * loading; nothing is reported when no listener is set.
     */
    private void notifyItemClick(int index) {
        if (clickListener != null) {
            ArrayList<Bitmap> list = new ArrayList<>(Arrays.asList(bitmaps));
            clickListener.onImageItemClick(this, index, list);
        }
    }

    /**
     * displayCount is capped by maxImageCount: 12 URLs with a cap of 9 give 9 tiles and a tip
     * reading 12. A fresh bitmaps array drops every loaded bitmap; with a count of 0 the old array
     * stays, but drawImages draws nothing.
     */
    private void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        displayCount = Math.min(totalCount, maxImageCount);
        countText = totalCount + "";
        if (displayCount > 0) {
            bitmaps = new Bitmap[displayCount];
        }
    }

    /**
     * Tile bounds in screen coordinates from the last hit test; null before the first ACTION_DOWN
     * processed while images are clickable.
     */
    @Nullable
    public Rect[] getImageBounds() {
        return imageBounds;
    }

    /**
     * Same as showImagesWithTypes with no shape codes, so every tile is square.
     */
    public void showImages(String[] urls, int boundWidth, ViewGroup rootView) {
        showImagesWithTypes(urls, null, boundWidth, rootView);
    }

    /**
     * The count tip appears only when it is enabled and totalCount is greater than columnCount,
     * that is, when there are more images than one row holds.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        logDebug("onDraw");
        super.onDraw(canvas);
        drawImages(canvas);
        if (showCountTip){
            if (totalCount > columnCount) {
                drawCountTip(canvas);
            }
        }
    }

    /**
     * Tiles are placed row by row. The left edge is the column times itemWidth plus the column
     * times horizontalSpace plus the left padding, and the top edge follows the same rule with
     * rows. A missing bitmap gets a placeholder shape, and a recycled one is skipped.
     */
    private void drawImages(Canvas canvas) {
        if (displayCount <= 0) {
            return;
        }
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int currentColumnCount = columnCount;
        // 4张图片时两个一行
        if (imageNeedArrange && displayCount == 4) {
            currentColumnCount = 2;
        }

        for (int index = 0; index < displayCount; ++index) {
            int rowIndex = index / currentColumnCount;
            int colIndex = index % currentColumnCount;
            int tmpLeft = colIndex * itemWidth + paddingLeft + colIndex * horizontalSpace;
            int tmpTop = rowIndex * itemHeight + paddingTop + rowIndex * verticalSpace;
            int radius = Math.min(itemWidth / 2, itemHeight / 2);
            Bitmap bitmap = bitmaps[index];
            int type = SHAPE_SQUARE;
            if (imageTypes  != null && index < imageTypes.length){
                type = imageTypes[index];
            }
            if (type == SHAPE_CIRCLE){
                if (bitmap == null) {
                    // 绘制占位图
                    canvas.drawCircle(tmpLeft + itemWidth / 2, tmpTop + itemHeight / 2, radius, placeholderPaint);
                } else if (!bitmap.isRecycled()) {
                    // The shader is rebuilt for every circle tile on every draw, because its
                    // matrix carries this tile's offset.
                    applyBitmapShader(bitmap, tmpLeft, tmpTop);
                    canvas.drawCircle(tmpLeft + itemWidth / 2, tmpTop + itemHeight / 2, radius, imagePaint);
                }
            } else {
                if (bitmap == null) {
                    // 绘制占位图
                    canvas.drawRect(tmpLeft, tmpTop, tmpLeft + itemWidth, tmpTop + itemHeight, placeholderPaint);
                } else if (!bitmap.isRecycled()) {
                    Rect dstRect = new Rect(tmpLeft, tmpTop, tmpLeft + itemWidth, tmpTop + itemHeight);
                    // Square tiles stretch the whole bitmap into the tile rectangle, since the
                    // center crop and corner rounding were done at load time.
                    canvas.drawBitmap(bitmap, null, dstRect, null);
                    logDebug("绘制一次图片 " + index);
                }
            }
        }
    }

    /**
     * Width always takes the full size from the spec, and height is computed from the tiles. With
     * a width of 330, no padding, 3 columns and spacing of 3, itemWidth is (330 - 6) / 3 = 108,
     * and a single tile with singleImageRatio 1.64 widens that to 177.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        logDebug("onMeasure");
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        if (fixedItemWidth > 0) {
            itemWidth = fixedItemWidth;
        } else {
            itemWidth = (widthSize - getPaddingLeft() - getPaddingRight() - (columnCount - 1) * horizontalSpace) / columnCount;
        }
        // 单张图片时按单图比例缩放宽度
        if (displayCount == 1 && singleImageRatio != 1f) {
            // fix single image size
            itemWidth = (int) (itemWidth * singleImageRatio);
        }
        // imageRatio is height over width, so 1.0 gives square tiles.
        itemHeight = (int) (itemWidth * imageRatio);
        int measuredHeight = getDesireHeight();
        setMeasuredDimension(widthSize, measuredHeight);
    }

    /**
     * A tap is a DOWN then an UP that moved less than 20 pixels on each axis within 500 ms, and
     * the hit test on UP uses the DOWN position. Returning true on a DOWN that lands on a tile
     * keeps the rest of the gesture coming here; a DOWN anywhere else falls through to View's
     * default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imageClickable) {
            float touchX = event.getX();
            float touchY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = touchX;
                    touchDownY = touchY;
                    touchDownTime = System.currentTimeMillis();
                    int targetIndex = getTouchedIndex(touchDownX, touchDownY);
                    if (targetIndex >= 0) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    long time = System.currentTimeMillis();
                    if (Math.abs(event.getX() - touchDownX) < 20 && Math.abs(event.getY() - touchDownY) < 20 && time - touchDownTime < 500) {
                        targetIndex = getTouchedIndex(touchDownX, touchDownY);

                        if (targetIndex >= 0) {
                            notifyItemClick(targetIndex);
                            return true;
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * A repeat call with equal URLs returns early only when every slot already holds a bitmap;
     * otherwise the state is reset and every visible tile is reloaded. Layout is requested only
     * when the visible count changes, because the tile size depends on it. A non-null rootView
     * triggers an immediate redraw, so placeholders show while the loads run.
     */
    public void showImagesWithTypes(String[] urls, int[] types, int boundsWidth, ViewGroup rootView) {
        if (imageUrls != null && Arrays.deepEquals(imageUrls, urls)) {
            boolean allSet = false;
            if (bitmaps != null) {
                allSet = true;
                for (int i = 0; i < bitmaps.length; i++) {
                    if (bitmaps[i] == null) {
                        logWarning("图片被回收了，需要重新加载 " + i);
                        allSet = false;
                        break;
                    }
                }
            }

            if (allSet) {
                logDebug("已经绘制图片，无需重新绘制");
                return;
            }
        }

        logDebug("showImages");
        imageUrls = urls;
        imageTypes = types;
        int originalDisplayCount = displayCount;

        setTotalCount(urls.length);

        if (displayCount != originalDisplayCount) {
            requestLayout();
        }
        if (rootView != null) {
            invalidate();
        }
        // Only the first displayCount URLs are loaded; the rest only add to totalCount.
        for (int i = 0; i < displayCount; ++i) {
            loadImage(i, urls[i], boundsWidth);
        }
    }

    public void setDefaultImageBgColor(int defaultImageBgColor) {
        this.defaultBgColor = defaultImageBgColor;
    }

    /**
     * Like the other plain setters, this neither requests layout nor invalidates, so the value
     * takes effect at the next measure or draw.
     */
    public void setHorizontalItemSpace(int horizontalItemSpace) {
        this.horizontalSpace = horizontalItemSpace;
    }

    public void setImageClickable(boolean clickable) {
        this.imageClickable = clickable;
    }

    public void setImageNeedArrange(boolean imageNeedArrange) {
        this.imageNeedArrange = imageNeedArrange;
    }

    public void setImageRatio(float imageSizeRatio) {
        this.imageRatio = imageSizeRatio;
    }

    /**
     * A cap of zero or below becomes 1, and the new cap applies from the next showImages call.
     */
    public void setMaxImageCount(int maxImageCount) {
        if (maxImageCount <= 0) {
            maxImageCount = 1;
        }
        this.maxImageCount = maxImageCount;
    }

    public void setNeedCoo(boolean needCoo) {
        this.needCoo = needCoo;
    }

    /**
     * With null, taps on a tile are still consumed but nothing is reported.
     */
    public void setOnImageItemClickListener(@Nullable ImageItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setShowImageCountTip(boolean tipImageCount) {
        this.showCountTip = tipImageCount;
    }

    public void setVerticalItemSpace(int verticalItemSpace) {
        this.verticalSpace = verticalItemSpace;
    }

    private ImageItemClickListener clickListener;

    /**
     * Receives this view, the index of the tapped tile and a copy of the bitmap slots at tap time.
     */
    public interface ImageItemClickListener {
        void onImageItemClick(View SquareImageGridLayout, int position, ArrayList<Bitmap> imageList);
    }

    /**
     * Drops the result when the arrays no longer reach this index or when the slot now holds a
     * different URL, so a load started for an earlier URL set cannot land in the new grid.
     */
    private void onImageLoaded(int index, String url, Bitmap bitmap) {
        // 回调到SquareImageGridLayout
        if (imageUrls == null || imageUrls.length <= index || bitmaps == null || bitmaps.length <= index) {
            return;
        }
        if (!TextUtils.equals(imageUrls[index], url)) {
            logWarning("取消刷新图片，已经回收");
            return;
        }

        bitmaps[index] = bitmap;
        invalidate();
    }

    private void logDebug(String msg) {

    }

    private void logWarning(String msg) {

    }
}
