/*
 * Paints an opaque white mask over the whole view except a circular hole. The path holds the full
 * rectangle plus a circle and uses even-odd fill, so the circle is left unpainted. setSizeConfig
 * supplies the circle's centre Y and radius and creates the paint. onSizeChanged builds the path
 * from those values and half the width, so the config must arrive before the size change for the
 * hole to land in the right place.
 */
package com.talvetra.mncertification.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.talvetra.mncertification.DebugLog;
import com.dorviria.xscan.app.MAppContext;

public class ScanMaskView extends View {
    private int radius;
    private Paint maskPaint;
    private int viewHeight;
    private int viewWidth;
    private Path maskPath;
    private Context context;

    private int centerX;
    private int centerY;

    public ScanMaskView(Context context) {
        this(context, null);
    }

    public ScanMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Needs both onSizeChanged and setSizeConfig to have run first, because the path and paint
        // start as null.
        canvas.drawPath(maskPath, maskPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        this.centerX = w / 2;
        maskPath = new Path();
        // Even-odd fill leaves the area covered by both the rectangle and the circle unfilled.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, viewWidth, viewHeight, Path.Direction.CW);
        // The path uses centerY and radius as they are at this moment. A later setSizeConfig does
        // not rebuild it.
        maskPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
    }

    public void setSizeConfig(ScanOverlayView.ScanLayoutConfig sizeConfig) {
        // If reading the config throws, for example on a null config, the centre and radius keep
        // their old values and the paint is still created below.
        try {
            centerY = sizeConfig.centerY;
            radius= sizeConfig.maskRadius;
        } catch (Exception e) {
            DebugLog.logWithPrefix("MNFC_SDK", "ScanMaskView: context为空了？？？？？？？");
            MAppContext.init(getContext().getApplicationContext());
        }

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.parseColor("#ffffff"));

    }
}
