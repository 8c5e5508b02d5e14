/*
 * Draws a scan frame: the view is painted black except for a transparent circle, and around that
 * circle is a ring of radial ticks that turns from white to a two-colour gradient as a gradient
 * disc grows outward, and back again as it shrinks. onSizeChanged builds three full-size offscreen
 * bitmaps in a fixed order: the white ticks, then a gradient disc over a white disc, then the
 * product of the two through a multiply ComposeShader. onDraw only paints the black cutout and
 * that last bitmap. Both animators, showFull and showEmpty just set progress, redraw the gradient
 * and sweep bitmaps and invalidate. startScan, startReverse, showFull and showEmpty do nothing
 * until the first size change has set ready.
 */
package com.talvetra.mncertification.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dorviria.xscan.utils.ScreenUtils;

/**
 * 扫描绘制.
 */
public class ScanView extends View {

    // 动画时长
    private static final int DURATION = 250;

    /**
     * Called from the animators' onAnimationEnd; ValueAnimator.cancel also ends an animation, so
     * stopAnimations triggers these callbacks too.
     */
    public interface ScanListener {
        void onReverseEnd();

        void onForwardEnd();
    }

    private Context context;
    /**
     * Set only at the end of onSizeChanged, once clipPath and all three bitmaps exist.
     */
    private boolean ready = false;
    /**
     * Both animators share this flag, so neither startScan nor startReverse starts while either
     * animation is running.
     */
    private boolean animating = false;

    private int viewWidth;
    private int viewHeight;

    private PorterDuffXfermode clearMode, srcMode;
    private Paint blackPaint, tickPaint, clearPaint, sweepPaint, maskPaint, gradientPaint;

    // 圆弧半径
    private int circleRadius;
    // 每条刻度线的宽度
    private int tickWidth;
    // 环形宽度
    private int ringWidth;
    // 线环间距
    private int gapWidth;
    // 线环中心 Y 坐标
    private int centerY;
    // X 中心坐标
    private int centerX;
    // 刻度尺左边界 X 坐标
    private int rectLeft;
    // 刻度尺右边界 X 坐标
    private int rectRight;
    // 刻度尺上边界 Y 坐标
    private int rectTop;

    // 遮罩外圆半径
    private int maskRadius;
    // 渐变填充进度
    private float progress;
    // 圆弧裁剪 Path
    private Path clipPath;

    // 刻度、渐变与扫描环位图
    private Bitmap tickBitmap, gradientBitmap, sweepBitmap;
    /**
     * gradientCanvas draws into gradientBitmap and sweepCanvas into sweepBitmap; both are
     * recreated on every size change.
     */
    private Canvas gradientCanvas, sweepCanvas;

    // 刻度尺区域
    private RectF rect;

    // 动画
    private ValueAnimator forwardAnimator, reverseAnimator;

    private ScanListener scanListener;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // ComposeShader built from two BitmapShaders, as drawSweep uses, is not supported by
        // hardware rendering before API 28.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // These sizes are fixed in dp and do not follow the view's measured size; only centerX
        // follows the width.
        circleRadius = ScreenUtils.dpToPx(getContext(), 118);
        tickWidth = ScreenUtils.dpToPx(getContext(), 1);
        ringWidth = ScreenUtils.dpToPx(getContext(), 10);
        gapWidth = ScreenUtils.dpToPx(getContext(), 4);
        // The ring centre sits a fixed 283dp below the view's top, not at half the height.
        centerY = ScreenUtils.dpToPx(getContext(), 283);

        blackPaint = new Paint();
        blackPaint.setAntiAlias(true);
        blackPaint.setStyle(Paint.Style.FILL);
        blackPaint.setColor(Color.parseColor("#000000"));

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setColor(Color.WHITE);

        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL);

        sweepPaint = new Paint();
        sweepPaint.setAntiAlias(true);
        sweepPaint.setStyle(Paint.Style.FILL);

        // rectLeft, rectTop and rectRight are still 0 here; initTicks overwrites all four edges
        // once onSizeChanged knows the width.
        rect = new RectF(rectLeft, rectTop, rectRight, rectTop + ringWidth);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.WHITE);

        clearPaint = new Paint();
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);

        // 反向
        initReverseAnimator();
        // 正向
        initForwardAnimator();
    }

    /**
     * 生成扫描线环
     * <p>
     * 通过绘制渐变环形与刻度 BitmapShader 求交集处理
     */
    private void initSweepBitmap() {
        sweepBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        sweepCanvas = new Canvas(sweepBitmap);
        drawSweep();
    }

    /**
     * 绘制扫描环
     */
    private void drawSweep() {
        // Both bitmaps have the view's size, so the CLAMP edges are never sampled.
        BitmapShader tickShader = new BitmapShader(tickBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        BitmapShader ringShader = new BitmapShader(gradientBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // MULTIPLY keeps a pixel only where both sources are opaque: a white tick times the
        // gradient bitmap gives that bitmap's colour, while the gaps between ticks stay
        // transparent.
        ComposeShader sweepShader = new ComposeShader(ringShader, tickShader, PorterDuff.Mode.MULTIPLY);
        sweepPaint.setShader(sweepShader);
        clearPaint.setXfermode(clearMode);
        // CLEAR wipes the previous frame so the redrawn ring does not stack on the old one.
        sweepCanvas.drawPaint(clearPaint);
        clearPaint.setXfermode(srcMode);
        // The circle reaches the ring's outer edge, so it covers every tick and the shaders alone
        // decide what shows.
        sweepCanvas.drawCircle(centerX, centerY, circleRadius + gapWidth + ringWidth, sweepPaint);
    }

    /**
     * 绘制渐变遮罩
     */
    private void drawMask() {
        clearPaint.setXfermode(clearMode);
        // The old mask is wiped first for the same reason as in drawSweep.
        gradientCanvas.drawPaint(clearPaint);
        clearPaint.setXfermode(srcMode);
        // 绘制外围白色底圆
        gradientCanvas.drawCircle(centerX, centerY, maskRadius, maskPaint);
        // 绘制渐变圆，半径随 progress 变化
        gradientCanvas.drawCircle(centerX, centerY, maskRadius - ringWidth + progress, gradientPaint);
    }

    /**
     * 正向渐变动画，渐变色由内向外填充
     */
    private void initForwardAnimator() {
        // ringWidth is widened to float, so progress climbs linearly from 0 to ringWidth pixels
        // over DURATION.
        forwardAnimator = ValueAnimator.ofFloat(0, ringWidth);
        forwardAnimator.setInterpolator(new LinearInterpolator());
        forwardAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // An ofFloat animator yields Float values, which is why this cast is float.
                progress = (float) animation.getAnimatedValue();
                drawMask();
                drawSweep();
                invalidate();
            }
        });
        forwardAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (scanListener != null) {
                    scanListener.onForwardEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        forwardAnimator.setDuration(DURATION);
    }

    /**
     * 反向渐变动画，渐变色由外向内收回
     */
    private void initReverseAnimator() {
        // This is ofInt, so progress takes only whole-pixel values while shrinking.
        reverseAnimator = ValueAnimator.ofInt(ringWidth, 0);
        reverseAnimator.setInterpolator(new LinearInterpolator());
        reverseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // An ofInt animator yields Integer values, so the cast is int before the value
                // widens into progress.
                progress = (int) animation.getAnimatedValue();
                drawMask();
                drawSweep();
                invalidate();
            }
        });
        reverseAnimator.setDuration(DURATION);
        reverseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (scanListener != null) {
                    scanListener.onReverseEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 绘制梯度环形
     */
    private void initGradient() {
        // This is the same radius as the sweep circle and the outer end of each tick.
        maskRadius = circleRadius + gapWidth + ringWidth;

        // 梯度环
        gradientBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        gradientCanvas = new Canvas(gradientBitmap);
        // The vertical gradient spans the ring's full diameter, from its top edge to its bottom
        // edge; CLAMP holds the end colours beyond that span.
        LinearGradient linearGradient = new LinearGradient(
                centerX, centerY - circleRadius - gapWidth - ringWidth,
                centerX, centerY + circleRadius + gapWidth + ringWidth,
                Color.parseColor("#32d2e5"),
                Color.parseColor("#10a0f6"),
                Shader.TileMode.CLAMP
        );
        gradientPaint.setShader(linearGradient);

    }

    /**
     * 绘制刻度尺
     */
    private void initTicks() {
        // 左刻度线
        rectLeft = centerX - tickWidth / 2;
        // 右刻度线
        rectRight = centerX + tickWidth / 2;
        // 刻度尺起点 Y 坐标
        rectTop = centerY - circleRadius - ringWidth - gapWidth;

        // 绘制刻度尺
        rect.left = rectLeft;
        rect.right = rectRight;
        rect.top = rectTop;
        rect.bottom = rectTop + ringWidth;

        tickBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tickBitmap);
        // Angles 0, 3, ..., 360 give 121 draws; 0 and 360 land on the same spot, so 120 distinct
        // ticks appear.
        for (int i = 0; i <= 360; i++) {
            if (i % 3 == 0) {
                canvas.save();
                // 旋转坐标系
                canvas.rotate(i, centerX, centerY);
                canvas.drawRoundRect(rect, 10, 10, tickPaint);
                canvas.restore();
            }
        }
    }

    public void stopAnimations() {
        if (forwardAnimator != null) {
            forwardAnimator.cancel();
        }
        if (reverseAnimator != null) {
            reverseAnimator.cancel();
        }
    }

    public void startScan() {
        // isRunning alone would let the other animator overlap with this one; the shared animating
        // flag blocks that.
        if (ready && forwardAnimator != null && !forwardAnimator.isRunning() && !animating) {
            forwardAnimator.start();
        }
    }

    public void startReverse() {
        if (ready && reverseAnimator != null && !reverseAnimator.isRunning() && !animating) {
            reverseAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling keeps update callbacks from redrawing the bitmaps after the view has left the
        // window.
        stopAnimations();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制圆外暗色区域
        canvas.drawPath(clipPath, blackPaint);
        // 绘制扫描渐变区域
        canvas.drawBitmap(sweepBitmap, 0, 0, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        // 更新X中心点坐标
        centerX = w / 2;

        //裁剪的Path
        clipPath = new Path();
        // With EVEN_ODD, the area covered by both the rect and the circle counts as outside, so
        // drawing the path paints black everywhere except the circle.
        clipPath.setFillType(Path.FillType.EVEN_ODD);
        clipPath.addCircle(centerX, centerY, circleRadius, Path.Direction.CW);
        clipPath.addRect(0, 0, viewWidth, viewHeight, Path.Direction.CW);

        // 绘制刻度尺
        initTicks();
        // 绘制梯度遮罩层
        initGradient();
        // 绘制渐变遮罩
        drawMask();
        // 绘制扫描时遮罩层扫描区域
        initSweepBitmap();

        ready = true;
    }

    public void showFull() {
        if (!ready) {
            return;
        }
        // This gives the same final look as a finished forward animation, but without any
        // ScanListener callback.
        progress = ringWidth;
        drawMask();
        drawSweep();
        invalidate();
    }

    public void showEmpty() {
        if (!ready) {
            return;
        }
        // This matches the end of the reverse animation, again without notifying the listener.
        progress = 0;
        drawMask();
        drawSweep();
        invalidate();
    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }
}
