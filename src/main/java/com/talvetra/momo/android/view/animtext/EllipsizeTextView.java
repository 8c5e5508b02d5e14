/*
 * A custom View that draws a caller-supplied StaticLayout, cuts it to a maximum line count ending
 * in either a " ...全文" link or " ..." dots, and routes taps to clickable spans in the text.
 * setLayout stores the layout twice: once as the untouched original and once as the copy that is
 * drawn. Every onMeasure goes back to the original, works out a width from the measure spec, the
 * padding and maxWidth, and has EllipsizeUtils rebuild and truncate the text at that width. It
 * then takes the height from the result. onDraw paints that layout inside the padding, and
 * onTouchEvent maps touch points into the same coordinates to find and fire ClickableSpans,
 * falling back to normal View click handling.
 */
package com.talvetra.momo.android.view.animtext;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvetra.momo.android.R;
import com.talvetra.momo.android.view.ellipsize.text.EllipsizeUtils;

/**
 * 尾部显示省略号或省略号+全文和点击事件的控件
 */
public class EllipsizeTextView extends View {

    /**
     * Values of the ellipsesType XML attribute: onMeasure uses dots for CUSTOM, and the clickable
     * " ...全文" suffix for DEFAULT and any other value.
     */
    public static final int ELLIPSIS_TYPE_DEFAULT = 0;
    public static final int ELLIPSIS_TYPE_CUSTOM = 1;

    /**
     * The layout that is drawn and hit-tested; onMeasure replaces it with the ellipsized copy on
     * each pass, so it can differ from what setLayout received.
     */
    protected StaticLayout layout = null;
    private StaticLayout fullLayout = null; // the layout as set, before ellipsizing; each measure starts from it
    /**
     * With the default of Integer.MAX_VALUE, a layout's line count can never exceed it, so no
     * truncation happens and the height covers every line.
     */
    private int maxLines = Integer.MAX_VALUE;
    private int ellipsesType = ELLIPSIS_TYPE_DEFAULT;
    /**
     * Compared against the width after padding has been added, so this limit includes the left and
     * right padding.
     */
    private int maxWidth = Integer.MAX_VALUE ; //最大宽度

    public EllipsizeTextView(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Translating by the padding puts the layout's origin where getClickableSpans expects it when
     * it subtracts the padding from touch points.
     */
    private void drawLayout(Canvas canvas) {
        if (this.layout != null) {
            canvas.save();
            canvas.translate(this.getPaddingLeft(), this.getPaddingTop());
            this.layout.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Only ellipsesType is read; if the attribute is absent, ELLIPSIS_TYPE_DEFAULT applies.
     */
    private void initAttributes(AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.LayoutTextView, defStyle, defStyleRes);
        if (a != null) {
            ellipsesType = a.getInt(R.styleable.LayoutTextView_ellipsesType, ELLIPSIS_TYPE_DEFAULT);
            a.recycle();
        }
    }

    /**
     * getLineTop(n) is the top of line n, which is the bottom of the last line shown; for example,
     * with maxLines 3 and 5 lines it returns getLineTop(3) plus the vertical padding.
     */
    private int getDesiredHeight() {
        if (this.layout == null) return 0;

        int fullPaddingV = this.getPaddingTop() + this.getPaddingBottom();
        int realMaxLines = Math.min(this.maxLines, layout.getLineCount());
        return fullPaddingV + this.layout.getLineTop(realMaxLines);
    }

    private int getDesiredWidth() {
        int n = layout.getLineCount();
        CharSequence text = layout.getText();
        //判断是否有换行符
        int i = 0;
        for(; i < n-1; i++) {
            if(text.charAt(layout.getLineEnd(i)-1) != '\n') break;
        }
        //存在非换行符结尾的行时返回-1，否则计算真实长度
        if(i < n-1) return -1;

        float max = 0;
        for(i = 0; i < n; i++) {
            max = Math.max(max, layout.getLineWidth(i));
        }
        return (int) Math.ceil(max);
    }

    /**
     * The touch point is shifted into layout coordinates by removing padding and adding scroll.
     * The vertical position picks a line and the horizontal position a character offset within it,
     * and the spans covering that offset are returned. Hit-testing always uses this view's layout,
     * even when another view is passed in.
     */
    protected ClickableSpan[] getClickableSpans(View view, Spannable spannableString, int x, int y)
    {
        x -= view.getPaddingLeft();
        y -= view.getPaddingTop();
        x += view.getScrollX();
        y += view.getScrollY();

        Layout layout = this.layout;
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        return spannableString.getSpans(off, off, ClickableSpan.class);
    }

    /**
     * Returns true whenever a ClickableSpan lies under the touch, even if performClick is false,
     * so the caller can claim the gesture; only the first span found is clicked.
     */
    public boolean dispatchSpanClick(View view, Spannable spannableString, MotionEvent ev, boolean performClick) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        ClickableSpan[] spans = getClickableSpans(view, spannableString, x, y);
        boolean hasSpan = false;
        if (spans.length > 0) {
            hasSpan = true;
            if (performClick) {
                performSpanClick(spans[0], view);
            }
        }
        return hasSpan;
    }

    /**
     * Both ellipsize hooks are protected so subclasses can change how truncation is done;
     * onMeasure calls one of them on every pass with the padded-out content width.
     */
    protected StaticLayout ellipsizeWithMoreLink(int width , int line , StaticLayout layout , final EllipsizeUtils.OnSpanClickListener clickListener){
        return EllipsizeUtils.ellipsizeWithMoreLink(width, line, layout, clickListener);
    }

    protected StaticLayout ellipsizeWithDots(int width , int line , StaticLayout layout , final EllipsizeUtils.OnSpanClickListener clickListener){
        return EllipsizeUtils.ellipsizeWithDots(width, line, layout, clickListener);
    }

    /**
     * Returns 0 when there is no layout or paint.
     */
    public int getColor() {
        if(this.layout != null){
            Paint paint = this.layout.getPaint();
            if(paint != null){
                return paint.getColor();
            }
        }
        return 0;
    }

    public StaticLayout getLayout() {
        return layout;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public float getTextSize() {
        if(this.layout != null){
            TextPaint paint = this.layout.getPaint();
            if(paint != null){
                return paint.getTextSize();
            }
        }
        return 0;
    }

    /**
     * Fires the span with the view as its widget and returns whether a span was given.
     */
    protected boolean performSpanClick(ClickableSpan span, View view) {
        if (span != null) {
            span.onClick(view);
            return true;
        }
        return false;
    }

    /**
     * ACTION_DOWN only reports whether a span is under the finger, so that the view keeps getting
     * the gesture. ACTION_UP performs the click. Every other action returns false and is left to
     * View's own handling.
     */
    public boolean onTouchSpan(View view, Spannable spannableString, MotionEvent ev) {
        if (this.layout == null) {
            return false;
        }

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                return dispatchSpanClick(view, spannableString, ev, true);
            case MotionEvent.ACTION_DOWN:
                return dispatchSpanClick(view, spannableString, ev, false);
        }

        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            this.drawLayout(canvas);
        }catch (Throwable e){
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if(this.layout != null){
            // Starts from the untouched layout so each pass truncates the full text at the new
            // width rather than re-truncating an already shortened copy.
            layout = fullLayout;

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            int desiredWidth = 0;
            // In EXACTLY mode the parent width already includes the padding added below.
            if (widthMode == MeasureSpec.EXACTLY) {
                desiredWidth = widthSize - getPaddingLeft() - getPaddingRight();
            } else {
                // For example, AT_MOST with widthSize 300, padding 10 and 10, and text 200 wide:
                // 200 stays under 300, then padding gives 220, and 220 stays under 300, so the
                // content width is 200.
                desiredWidth = getDesiredWidth();
                if(desiredWidth < 0)
                    desiredWidth = this.layout.getWidth();
                if (widthSize > 0) //如果有宽度参数限制，则取设置和限制的最小宽度
                    desiredWidth = Math.min(desiredWidth, widthSize);
            }

            desiredWidth += (getPaddingLeft() + getPaddingRight());
            if (widthMode == MeasureSpec.AT_MOST) {
                desiredWidth = Math.min(widthSize, desiredWidth);
            }
            // maxWidth is applied before the text is ellipsized, so the layout fits the measured width.
            desiredWidth = Math.min(desiredWidth , maxWidth);

            //省略字符串
            int realWidth = desiredWidth - getPaddingLeft()-getPaddingRight();
            // The ellipsized layout replaces the drawn one, so the height computed next and all
            // later touch hit-testing use the truncated text.
            if (ellipsesType == ELLIPSIS_TYPE_CUSTOM) {
                layout = ellipsizeWithDots(realWidth, maxLines, layout, clickListener);
            } else {
                layout = ellipsizeWithMoreLink(realWidth, maxLines, layout, clickListener);
            }

            // EXACTLY uses the parent's size unchanged; otherwise the height comes from the
            // truncated layout and is capped by the AT_MOST limit.
            int desiredHeight = heightSize;
            if (heightMode != MeasureSpec.EXACTLY) {
                desiredHeight = this.getDesiredHeight();
                if (heightMode == MeasureSpec.AT_MOST) {
                    desiredHeight = Math.min(heightSize, desiredHeight);
                }
            }
            if(desiredWidth == 0){
                // A zero width falls back to the view's minimum width, within the width spec.
                desiredWidth = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            }
            setMeasuredDimension(desiredWidth, desiredHeight);

        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * When onTouchSpan claims the event, super.onTouchEvent is not called; otherwise the standard
     * View press and click handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (isSpanClickable()) {
            Layout layout = this.layout;

            if (layout != null) {
                CharSequence text = layout.getText();
                if (text instanceof Spannable) {
                    result |= onTouchSpan(this, (Spannable) text, ev);
                }
            }
        }
        if (!result) {
            result = super.onTouchEvent(ev);
        }
        return result;
    }

    public void setColor(int color){
        if(this.layout != null){
            Paint paint = this.layout.getPaint();
            if(paint != null){
                paint.setColor(color);
            }
        }
    }

    /**
     * Both fields get the same object; fullLayout keeps it for later measures while layout gets
     * overwritten by the ellipsized copy.
     */
    public void setLayout(StaticLayout layout) {
        this.layout = layout;
        this.fullLayout = layout;
        requestLayout();
    }

    /**
     * Does not request layout; the new limit applies at the next measure pass.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    protected boolean isSpanClickable(){
        return true;
    }

    /**
     * Passed to EllipsizeUtils and stored in each EllipsisSpan, so tapping "全文" calls this view's
     * performClick and reaches its regular OnClickListener.
     */
    protected final EllipsizeUtils.OnSpanClickListener clickListener = new EllipsizeUtils.OnSpanClickListener() {
        @Override
        public void onClick(View widget) {
            performClick(); //full text textview is click
        }
    };

}
