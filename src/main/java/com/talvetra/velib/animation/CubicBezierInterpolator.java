/*
 * Maps a time fraction to an eased value on a cubic Bezier curve whose end points are fixed at 0
 * and 1. It samples the curve parameter in 4096 steps, takes the first step whose x reaches the
 * input, and returns that step's y. The step found is kept, so each later call resumes the scan
 * from it.
 */
package com.talvetra.velib.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {

    private static final int SAMPLE_COUNT = 4096;

    /**
     * Sample index where the last scan stopped; it goes back to 0 only once an output passes
     * 0.999, so inputs within one pass are expected to rise.
     */
    private int lastIndex = 0;

    private final PointF firstControl = new PointF();
    private final PointF secondControl = new PointF();

    public CubicBezierInterpolator(float first_x, float first_y, float second_x, float second_y) {
        firstControl.x = first_x;
        firstControl.y = first_y;

        secondControl.x = second_x;
        secondControl.y = second_y;
    }

    @Override
    public float getInterpolation(float input) {
        float point = input;
        // 从上次命中的采样点继续查找 x 达到 input 的位置
        for (int k = lastIndex; k < SAMPLE_COUNT; k++) {
            point = k * 1.0F / SAMPLE_COUNT;
            if (bezier(point, 0, firstControl.x, secondControl.x, 1) >= input) {
                lastIndex = k;
                break;
            }
        }
        double retY = bezier(point, 0, firstControl.y, secondControl.y, 1);
        // Outputs above 0.999 are snapped to exactly 1 and the scan start is reset for the next
        // pass.
        if (retY > 0.999) {
            retY = 1;
            lastIndex = 0;
        }
        return (float) retY;
    }

    /**
     * One coordinate of a cubic Bezier at t; with ends 0 and 1 and controls 0.25 and 0.75, t = 0.5
     * gives 0.09375 + 0.28125 + 0.125 = 0.5.
     */
    public static double bezier(double t, double initialP, double p1, double p2, double finalP) {
        return (initialP * (1 - t) * (1 - t) * (1 - t)) + (3 * p1 * t * (1 - t) * (1 - t)) + (3 * p2 * t * t * (1 - t)) + (finalP * t * t * t);
    }
}
