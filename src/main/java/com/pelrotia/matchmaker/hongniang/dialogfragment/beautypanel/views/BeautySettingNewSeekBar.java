/*
 * Draws a horizontal slider and turns drags into a progress value, in one-way mode (fill from the
 * left end) or two-way mode (fill outward from a centre mark). Progress is the stored state.
 * Drawing derives thumbX from it, and touch moves set thumbX first and then derive progress back
 * from it. Both mappings use the same track, which runs from sidePadding to measured width minus
 * sidePadding, so twoWay must be set before either runs. After each drag step, and on
 * refreshProgress, the registered listener gets the thumb's x position and the stored progress.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

/**
 * 美颜设置SeekBar，可以设定左右双向拉动
 */
public class BeautySettingNewSeekBar extends View {
    private static final int defaultWidth = ViewOutlineUtils.dpToPx(120f); // 默认宽度120DP
    // 默认左右边距20dp
    private int sidePadding = ViewOutlineUtils.dpToPx(20f);
    private int thumbSize = ViewOutlineUtils.dpToPx(15f); // 进度小滑块大小
    /**
     * In two-way mode the range is -0.5 to 0.5, with 0 at the centre mark.
     */
    private float progress = 0; // 0-1, 对应最左边和最右边
    /**
     * In view pixels. onDraw recomputes it from progress, and drag moves set it straight from the
     * touch x.
     */
    private float thumbX = 0; // 滑块所在位置
    private Paint linePaint, pointPaint, auxPaint;
    private OnSeekChangeListener listener; // 滑块变化监听器
    private boolean twoWay = false; // 是否为左右拖动
    private int thumbLeft = 0;
    private int lineColor = 0x67ffffff;
    private boolean solidMode = false; // 不渐变
    private int solidColor = 0xffffffff;
    /**
     * Assigned only in createGradient from onSizeChanged, so it stays null until the view first
     * gets a size.
     */
    private Shader gradientShader;
    private Drawable thumbDrawable;
    private int[] gradientColors = new int[]{0xffffad47, 0xffff2d55};
    private float[] gradientPositions = new float[]{0, 1};

    public BeautySettingNewSeekBar(Context context) {
        this(context, null);
    }

    public BeautySettingNewSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautySettingNewSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BeautySettingNewSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 更新滑块位置
     * <p>
     * 需确保isTwoWay准确
     */
    private void updateThumbPosition() {
        if (twoWay) {
            progress = clamp(progress, -.5f, .5f);
            // f equals progress + 0.5. With width 300 and sidePadding 20, progress -0.5 puts the
            // thumb at 20, 0 at 150 and 0.5 at 280.
            float f = ((progress * 2) + 1) / 2f;
            thumbX = f * (getMeasuredWidth() - sidePadding * 2) + sidePadding;
        } else {
            thumbX = progress * (getMeasuredWidth() - sidePadding * 2) + sidePadding;
        }
    }

    /**
     * 根据滑块位置更新进度条
     * <p>
     * 需确保isTwoWay准确
     */
    private void updateProgressFromThumb() {
        if (twoWay) {
            // Inverse of updateThumbPosition. With width 300 and sidePadding 20, thumbX 150 gives
            // 130/260*2-1 = 0, then /2 = 0. thumbX 280 gives 1, then 0.5. Touches beyond the ends
            // are clamped.
            progress = ((thumbX - sidePadding) / (getMeasuredWidth() - sidePadding * 2)) * 2 - 1;
            progress = clamp(progress / 2, -.5f, .5f);
        } else {
            progress = (thumbX - sidePadding) / (getMeasuredWidth() - sidePadding * 2);
            progress = clamp(progress, 0, 1);
        }
    }

    private void drawTrack(Canvas canvas) {
        // linePaint is shared with the progress fill, so the shader left by the previous frame's
        // gradient fill must be cleared before the background track is drawn.
        linePaint.setShader(null);
        linePaint.setColor(lineColor);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(sidePadding, getRealHeight() / 2f, getMeasuredWidth() - sidePadding, getRealHeight() / 2f, linePaint);
        if (twoWay) {
            // 画左右中线
            linePaint.setColor(lineColor);
            // Called during drawing so that thumbX matches the current progress even when
            // setProgress only invalidated.
            updateThumbPosition();
            canvas.drawPoint(getMeasuredWidth() / 2f, getRealHeight() / 2f, pointPaint);
            // Runs from the centre to the thumb, so negative progress fills to the left.
            canvas.drawLine(getMeasuredWidth() / 2f, getRealHeight() / 2f, thumbX, getRealHeight() / 2f, linePaint);
        } else {
            if (solidMode) {
                linePaint.setShader(null);
                linePaint.setColor(solidColor);
            } else {
                linePaint.setShader(gradientShader);
            }
            updateThumbPosition();
            // In gradient mode the shader spans the whole view, so the fill's colours depend on x
            // position and do not stretch with progress.
            canvas.drawLine(sidePadding, getRealHeight() / 2f, thumbX, getRealHeight() / 2f, linePaint);
        }
    }

    private void drawThumb(Canvas canvas) {
        if (twoWay) {
            float f = ((progress * 2) + 1) / 2f;
            // Left edge is the thumb centre minus half the thumb size. With width 300, sidePadding
            // 20 and thumbSize 15, progress 0 gives 150 - 7.5, truncated to 142.
            int x = (int) (f * (getMeasuredWidth() - sidePadding * 2) + sidePadding - thumbSize / 2f);
            thumbLeft = x;
            thumbDrawable.setBounds(x, getPaddingTop(), x + thumbSize, getPaddingTop() + thumbSize);
        } else {
            int x = (int) (progress * (getMeasuredWidth() - sidePadding * 2) + sidePadding -  thumbSize / 2f);
            thumbLeft = x;
            thumbDrawable.setBounds(x, getPaddingTop(), x + thumbSize, getPaddingTop() + thumbSize);
        }
        thumbDrawable.draw(canvas);
    }

    private int getRealHeight() {
        // Adds the top padding only when it is positive, and the track line is centred on half of
        // this value.
        return getPaddingTop() > 0 ? getMeasuredHeight() + getPaddingTop() : getMeasuredHeight();
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.BeautySeekBarStyle, defStyleAttr, defStyleRes);
            // Reads the first attribute of the BeautySeekBarStyle styleable as the two-way flag,
            // which defaults to false when it is absent or no attrs are given.
            twoWay = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(ViewOutlineUtils.dpToPx(3f));

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(ViewOutlineUtils.dpToPx(6f));
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);

        auxPaint = new Paint();
        auxPaint.setAntiAlias(true);

        thumbDrawable = getResources().getDrawable(R.drawable.hani_beauty_seek_bar_point);
    }

    private void createGradient(int w, int h) {
        // Runs diagonally from the top-left to the bottom-right of the view, with REPEAT tiling
        // beyond those points.
        gradientShader = new LinearGradient(0, 0, w, h, gradientColors, gradientPositions, Shader.TileMode.REPEAT);
    }

    private float clamp(float v, float min, float max) {
        if (v < min) {
            return min;
        } else if (v > max) {
            return max;
        } else {
            return v;
        }
    }

    /**
     * Reports x clamped to the track ends but progress as stored. Callers check that a listener
     * is set before calling this.
     */
    private void notifyListener(){
        // The track ends as the listener sees them. A drag past an end reports the end position,
        // while progress has already been clamped by updateProgressFromThumb.
        float minX = sidePadding;
        float maxX = getMeasuredWidth() - sidePadding;
        if (thumbX < minX) {
            listener.onSeekChanged(this, minX, progress);
        } else if (thumbX > maxX) {
            listener.onSeekChanged(this, maxX, progress);
        } else {
            listener.onSeekChanged(this, thumbX, progress);
        }
    }

    /**
     * 切换为紧凑样式：更大的滑块、更小的边距和纯色进度
     */
    public void applyCompactStyle() {
        // set sizes
        thumbSize = ViewOutlineUtils.dpToPx(18f);
        // Changes the position mapping but does not redraw, so the new look shows on the next
        // invalidate or layout.
        sidePadding = ViewOutlineUtils.dpToPx(10f);

        // set style
        solidMode=true;

        linePaint.setStrokeWidth(ViewOutlineUtils.dpToPx(2f));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void refreshProgress() {
        invalidate();
        // Recomputes thumbX before notifying, so the listener gets a position that matches the
        // current progress rather than the last touch.
        updateThumbPosition();
        if (listener != null) {
            notifyListener();
        }
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
        drawThumb(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createGradient(w, h);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The parent is asked not to intercept the rest of this gesture, such as a scrolling
            // container's swipe. A down event alone does not move the thumb.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            thumbX = event.getX();
            updateProgressFromThumb();
            invalidate();
            if (listener != null) {
                notifyListener();
            }
        } else {
            // Any other action, including up and cancel, gives touch interception back to the
            // parent.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Consuming every event, down included, keeps the following move events coming to this
        // view.
        return true;
    }

    public void setListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(float p) {
        if (twoWay) {
            // Clamps to the range of the current mode. It only invalidates and does not notify the
            // listener. The thumb position is derived in the next draw.
            progress = clamp(p, -.5f, .5f);
        } else {
            progress = clamp(p, 0, 1);
        }
        invalidate();
    }

    public void setTwoWay(boolean b) {
        twoWay = b;
        // postInvalidate may be called from off the UI thread. The next draw repositions the thumb
        // using the new mode.
        postInvalidate();
    }

    public interface OnSeekChangeListener {
        /**
         *
         * @param trueX 实际滑块位置
         * @param progress 当前进度
         */
        void onSeekChanged(BeautySettingNewSeekBar self, float trueX, float progress);
    }
}
