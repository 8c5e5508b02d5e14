package com.talvetra.momo.android.view.anim;

import android.view.animation.Interpolator;

/**
 * Interpolator that follows a damped spring pulled from 0 to 1: x'' = tension * (1 - x) -
 * friction * x', starting with the given velocity. The motion is simulated once until it settles,
 * and the animation time is mapped onto that run, so it overshoots and springs back.
 */
public class SpringInterpolator implements Interpolator {

    private static final float DT = 1f / 600f;
    private static final int MAX_STEPS = 6000;

    private final float[] samples;

    public SpringInterpolator(float tension, float friction, float velocity) {
        float x = 0f;
        float v = velocity;
        float[] buffer = new float[MAX_STEPS + 1];
        int n = 0;
        buffer[n++] = x;
        while (n <= MAX_STEPS) {
            float a = tension * (1f - x) - friction * v;
            v += a * DT;
            x += v * DT;
            buffer[n++] = x;
            if (Math.abs(1f - x) < 0.001f && Math.abs(v) < 0.01f) {
                break;
            }
        }
        buffer[n - 1] = 1f;
        samples = new float[n];
        System.arraycopy(buffer, 0, samples, 0, n);
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        float pos = input * (samples.length - 1);
        int i = (int) pos;
        float f = pos - i;
        return samples[i] + (samples[Math.min(i + 1, samples.length - 1)] - samples[i]) * f;
    }
}
