/*
 * A FrameLayout holding one scan-line image that sweeps up and down. startScan runs a repeating
 * animator from 0 to 2 over 2 seconds. The first half moves the line from the bottom edge to the
 * top, and the second half moves it back down, turned 180 degrees. onMeasure fixes the line at 77
 * px high and centres its pivot, so the turn happens in place. stopScan ends the animator, which
 * hides the line and clears its rotation.
 */
package com.talvetra.mncertification.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.talvetra.mncertification.R;

public class ScanAnimView extends FrameLayout {
    private static final float SCAN_RATIO = 0.30f;

    private int measuredHeight = 0;
    private boolean running = false;
    private boolean flipped = false;

    private ValueAnimator scanAnimator;
    private ImageView scanLine;
    private float progress;

    public ScanAnimView(Context context) {
        this(context, null);
    }

    public ScanAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scanLine = new ImageView(context);
        scanLine.setImageResource(R.drawable.scan_line2);
        scanLine.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(scanLine, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The line stays hidden until the animator's start callback shows it.
        scanLine.setVisibility(View.INVISIBLE);
    }

    public void startScan() {
        // The running flag stops a second animator from being created while one is active.
        if (running)
            return;

        running = true;
        scanAnimator = new ValueAnimator();
        scanAnimator.setFloatValues(0, 1, 2);

        scanAnimator.setDuration(2000);
        // 10001 runs of 2 seconds last about 5.6 hours, so in practice the scan runs until
        // stopScan.
        scanAnimator.setRepeatCount(10000);
        scanAnimator.addListener(new ScaleAnimHelper.ScaleAnimListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // On end the line is set back upright and hidden.
                flipped = false;
                scanLine.setRotation(0);
                scanLine.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                scanLine.setVisibility(View.VISIBLE);
            }
        });
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int y = 0;
                float value = (float) animation.getAnimatedValue();
                // With a height of 400, value 0.25 gives y = 300 on the way up, and value 1.25
                // gives y = 100 on the way down.
                if (value < 1) {
                    // The flipped flag calls setRotation only when the direction changes, not on
                    // every frame.
                    if (flipped) {
                        flipped = false;
                        scanLine.setRotation(0);
                    }
                    y = (int) (getHeight() * (1 - value));
                } else {
                    y = (int) (getHeight() * (value - 1));
                    if (!flipped) {
                        flipped = true;
                        scanLine.setRotation(180);
                    }
                }
                scanLine.setY(y);
            }
        });
        scanAnimator.start();
    }

    public void stopScan() {
        this.running = false;
        if (scanAnimator != null)
            scanAnimator.end();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come straight from the measure specs, not from the measured result.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        ViewGroup.LayoutParams lp = scanLine.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 77);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = 77;
        }
        // The pivot is at the centre of the 77 px line, so rotating 180 degrees mirrors it without
        // moving it.
        scanLine.setPivotX(measuredWidth / 2.0f);
        scanLine.setPivotY(77 / 2.0f);
        scanLine.setLayoutParams(lp);
    }
}
