/*
 * Paints a rounded speech bubble behind its centered white text, with an optional triangular arrow
 * above or below it. Styled attributes read at construction set the colors, border width, arrow
 * size, arrow direction and arrow position. Height is computed once from font metrics, vertical
 * padding, arrow and border; width is recomputed on each measure from the text width. onDraw
 * paints the bubble first so the superclass text lands on top. When both a stroke color and a
 * border width are set, a full-size outline is painted and the fill is inset by the border over
 * it.
 */
package com.pelrotia.matchmaker.hongniang.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.pelrotia.matchmaker.R;

public class BubbleView extends AppCompatTextView {
    /**
     * 箭头宽度
     */
    private int arrowWidth;
    /**
     * 箭头方向  1为顶部   2为底部   其他不绘制
     */
    private int arrowDirection;
    /**
     * Reassigned on every draw, because the outline and the fill use different radii.
     */
    private int cornerRadius;
    private Paint textPaint;
    private Paint bubblePaint;
    /**
     * Text line height plus top and bottom padding, which is exactly the height of the fill body.
     */
    private int fontHeight;
    private int bubbleHeight;
    /**
     * Set in onMeasure and read while drawing.
     */
    private int bubbleWidth;
    private int bubbleColor;
    private int borderWidth;
    private int strokeColor;
    /**
     * 箭头距左边的位置占宽度的比例
     */
    private float arrowRatio;

    public BubbleView(@NonNull Context context) {
        this(context, null);
    }

    public BubbleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BubbleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * The body leaves arrowWidth free above and below, so room for an arrow is reserved at both
     * ends even when one or no arrow is drawn.
     */
    private void drawBubbleBody(Canvas canvas, Paint paint, int borderOffset) {
        canvas.drawRoundRect(borderOffset, arrowWidth + borderOffset, bubbleWidth - borderOffset, bubbleHeight - arrowWidth - borderOffset, cornerRadius, cornerRadius, paint);
    }

    /**
     * Triangle centred at bubbleWidth * arrowRatio, with its base on the body edge and its apex
     * arrowWidth beyond it; width 200, ratio 0.5, arrow 30 and offset 0 give a base from x 70 to
     * 130 and an apex at x 100. A nonzero offset narrows the base by offset/2 on each side
     * (integer division) and pulls the apex in by one and a half offsets.
     */
    private void drawArrow(Canvas canvas, Paint paint, int borderOffset) {
        Path path = new Path();
        switch (arrowDirection) {
            case 1:
                //绘制顶端箭头
                path.moveTo(bubbleWidth * arrowRatio - arrowWidth + borderOffset / 2, arrowWidth + borderOffset);
                path.lineTo(bubbleWidth * arrowRatio, borderOffset / 2 + borderOffset);
                path.lineTo(bubbleWidth * arrowRatio + arrowWidth - borderOffset / 2, arrowWidth + borderOffset);
                break;
            case 2:
                //绘制底部箭头
                path.moveTo(bubbleWidth * arrowRatio - arrowWidth + borderOffset / 2, bubbleHeight - arrowWidth - borderOffset);
                path.lineTo(bubbleWidth * arrowRatio, bubbleHeight - borderOffset - borderOffset / 2);
                path.lineTo(bubbleWidth * arrowRatio + arrowWidth - borderOffset / 2, bubbleHeight - arrowWidth - borderOffset);
                break;
            default:
                return;
        }
        canvas.drawPath(path, paint);
    }

    private void drawBubble(Canvas canvas) {
        //只绘制外框
        if (strokeColor != 0 && borderWidth != 0) {
            initBubblePaint();
            bubblePaint.setColor(strokeColor);
            // Half the outline body height (fontHeight plus two borders) gives semicircular ends.
            cornerRadius = fontHeight / 2 + borderWidth;
            drawBubbleBody(canvas, bubblePaint, 0);
            drawArrow(canvas, bubblePaint, 0);
        }
        // The fill body is fontHeight tall, so a 40 px body gets radius 20 and round ends.
        cornerRadius = fontHeight / 2;
        int fillColor = bubbleColor != 0 ? bubbleColor : Color.parseColor("#FE377F");
        // A gradient with the same color at both ends paints one flat color, and the shader takes
        // precedence over the paint color.
        textPaint.setShader(new LinearGradient(0, 0, 0, bubbleHeight, fillColor, fillColor, Shader.TileMode.REPEAT));
        drawBubbleBody(canvas, textPaint, borderWidth);
        drawArrow(canvas, textPaint, borderWidth);
    }

    private int getFontHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return Math.round(fm.descent - fm.ascent);
    }

    private int getFontWidth() {
        // 得到使用该画笔画上述文本的宽度
        return (int) textPaint.measureText(getText().toString());
    }

    public void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleView);
            bubbleColor = typedArray.getColor(0, 0);
            strokeColor = typedArray.getColor(1, 0);
            borderWidth = typedArray.getDimensionPixelOffset(2, 0);
            // Indexes are positions within the BubbleView styleable; defaults are a 30 px arrow at
            // ratio 0.5, and direction 0 draws no arrow.
            arrowWidth = typedArray.getDimensionPixelOffset(4, 30);
            arrowDirection = typedArray.getInt(3, 0);
            arrowRatio = typedArray.getFloat(5, 0.5f);
            typedArray.recycle();
        }
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        initTextPaint();
        // Relies on initTextPaint having just set textPaint's size.
        fontHeight = getFontHeight() + getPaddingTop() + getPaddingBottom();
        // For example, fontHeight 40, arrow 30 and border 2 give 40 + 60 + 4 = 104 px.
        bubbleHeight = fontHeight + arrowWidth * 2 + borderWidth * 2;
    }

    public void initTextPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setDither(true);
        textPaint.setTextSize(getTextSize());
    }

    public void initBubblePaint() {
        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setDither(true);
    }

    /**
     * Takes a color resource id, resolved here, and a border width in pixels.
     */
    public void setStroke(int colorRes, int strokeWitdh) {
        this.strokeColor = ContextCompat.getColor(getContext(), colorRes);
        this.borderWidth = strokeWitdh;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBubble(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; size comes only from the text, padding and border.
        bubbleWidth = getPaddingStart() + getFontWidth() + getPaddingEnd() + borderWidth * 2;
        setMeasuredDimension(bubbleWidth, bubbleHeight);
    }

    public void setBubbleColor(int colorid) {
        bubbleColor = ContextCompat.getColor(getContext(), colorid);
        invalidate();
    }
}
