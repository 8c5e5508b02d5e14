package com.talvetra.momo.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Guide overlay: dims the window, cuts a hole around a target view (or a center point) and shows a
 * tip text next to it. Built through GuideTipBuilder.
 */
public class GuideTipView extends FrameLayout {

    /** Tip positions relative to the target, for setTipDirection. */
    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_LEFT = 2;
    public static final int DIRECTION_RIGHT = 3;

    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    public interface OnTipClickListener {
        void onClick();
    }

    private final Activity activity;
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextView tipView;
    private int bgColor = 0xB3000000;
    private int[] center;
    private int radius;
    private boolean onClickExit = true;
    private OnTipClickListener listener;
    private MyShape shape = MyShape.CIRCULAR;
    private View targetView;
    private int tipDirection = DIRECTION_BOTTOM;
    private int offsetX;
    private int offsetY;
    private final RectF holeRect = new RectF();

    public GuideTipView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        tipView = new TextView(activity);
        tipView.setTextColor(Color.WHITE);
        int pad = dp(activity, 8);
        tipView.setPadding(pad, pad / 2, pad, pad / 2);
        addView(tipView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
                if (onClickExit) {
                    dismiss();
                }
            }
        });
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() == null) {
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        invalidate();
    }

    public void setCenter(int[] center) {
        this.center = center;
        requestLayout();
    }

    public void setOnClickExit(boolean exit) {
        this.onClickExit = exit;
    }

    public void setOnclickListener(OnTipClickListener listener) {
        this.listener = listener;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setShape(MyShape shape) {
        this.shape = shape;
        invalidate();
    }

    public void setTargetView(View view) {
        this.targetView = view;
        requestLayout();
    }

    public void setTipBackgroundRadius(int bgRadius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x99000000);
        bg.setCornerRadius(bgRadius);
        tipView.setBackground(bg);
    }

    public void setTipDirection(int direction) {
        this.tipDirection = direction;
        requestLayout();
    }

    public void setTipOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
        requestLayout();
    }

    public void setTipRichText(CharSequence richText) {
        tipView.setText(richText);
    }

    public void setTipText(CharSequence text) {
        tipView.setText(text);
    }

    public void setTipTextSize(int textSize) {
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * The hole follows the target view when one is set, else the center point with radius.
     */
    private void updateHole() {
        int[] own = new int[2];
        getLocationOnScreen(own);
        if (targetView != null) {
            int[] loc = new int[2];
            targetView.getLocationOnScreen(loc);
            holeRect.set(loc[0] - own[0], loc[1] - own[1],
                    loc[0] - own[0] + targetView.getWidth(), loc[1] - own[1] + targetView.getHeight());
        } else if (center != null && center.length >= 2) {
            holeRect.set(center[0] - radius, center[1] - radius, center[0] + radius, center[1] + radius);
        } else {
            holeRect.setEmpty();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        updateHole();
        int w = tipView.getMeasuredWidth();
        int h = tipView.getMeasuredHeight();
        float x;
        float y;
        switch (tipDirection) {
            case DIRECTION_TOP:
                x = holeRect.centerX() - w / 2f;
                y = holeRect.top - h;
                break;
            case DIRECTION_LEFT:
                x = holeRect.left - w;
                y = holeRect.centerY() - h / 2f;
                break;
            case DIRECTION_RIGHT:
                x = holeRect.right;
                y = holeRect.centerY() - h / 2f;
                break;
            default:
                x = holeRect.centerX() - w / 2f;
                y = holeRect.bottom;
                break;
        }
        int l = (int) x + offsetX;
        int t = (int) y + offsetY;
        tipView.layout(l, t, l + w, t + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        if (holeRect.isEmpty()) {
            return;
        }
        if (shape == MyShape.CIRCULAR) {
            float r = radius > 0 ? radius : Math.max(holeRect.width(), holeRect.height()) / 2f;
            canvas.drawCircle(holeRect.centerX(), holeRect.centerY(), r, holePaint);
        } else {
            canvas.drawRoundRect(holeRect, radius, radius, holePaint);
        }
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
