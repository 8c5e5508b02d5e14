/*
 * Draws, at the shared circle centre and orbit radius, either a stroked ring or, while scanning, a
 * ring of small black dots; setStartScan switches between them and redraws. setSizeConfig must run
 * before the first draw, since it creates the paints and sets centerY and radius, while centerX
 * follows the view's width.
 */
package com.talvetra.mncertification.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talvetra.mncertification.R;
import com.dorviria.xscan.utils.ScreenUtils;

public class ScanStatusCircleView extends View {
    private Paint ringPaint;
    private int radius;
    private int centerX;
    private int centerY;
    private boolean scanning = false;
    private Paint dotPaint;
    private Paint outlinePaint;

    public ScanStatusCircleView(Context context) {
        super(context, null);
    }

    public ScanStatusCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanStatusCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(scanning){
            // Only every tenth degree draws, so i = 0 and i = 360 land on the same spot, giving 36
            // positions with the first drawn twice.
            for (int i = 0; i <= 360; i++) {
                if (i % 10 == 0) {
                    canvas.save();
                    // Each dot is drawn radius below the centre and rotated about the centre by i
                    // degrees; save and restore keep the rotations from adding up.
                    canvas.rotate(i, centerX, centerY);
                    canvas.drawCircle(centerX, centerY + radius, 2, dotPaint);
                    canvas.restore();
                }
            }
        }else{
            canvas.drawCircle(centerX, centerY, radius, ringPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Horizontal centre comes from the laid-out width; the vertical centre comes from the
        // config.
        centerX = w / 2;
    }

    public void setSizeConfig(ScanOverlayView.ScanLayoutConfig config) {
        ringPaint = new Paint();
        ringPaint.setColor(ScreenUtils.getColor2(getContext(), R.color.alive_state_circle_color));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ScreenUtils.getDimensionPixelSize2(getContext(), R.dimen.stroke_width_alive_status_circle));


        dotPaint = new Paint();
        dotPaint.setColor(Color.BLACK);
        dotPaint.setStyle(Paint.Style.FILL);
        outlinePaint = new Paint();
        outlinePaint.setColor(ScreenUtils.getColor2(getContext(), R.color.alive_state_circle_color));
        outlinePaint.setStyle(Paint.Style.STROKE);
        centerY = config.centerY;
        radius = config.orbitRadius;
    }

    public void setStartScan(boolean b) {
        scanning = b;
        invalidate();
    }
}
