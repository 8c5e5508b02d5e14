/*
 * Elastic ease-out interpolation for Android animations, returning 1 + amplitude · 2^(decay·x) ·
 * sin(2π(x−s)/period). The output overshoots and oscillates around 1, and the exponential decay
 * damps the swings. Fixed endpoints keep 0 and 1 exact.
 */
package com.talvetra.momo.android.view;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    private double amplitude;
    private double period;
    private float decay = -6f;

    public ElasticInterpolator() {
        this(1, 0.5, -6f);
    }

    public static ElasticInterpolator createSoft() {
        return new ElasticInterpolator(1, 0.8, -8f);
    }

    public ElasticInterpolator(double amplitude, double period) {
        this(amplitude, period, -6f);
    }

    public ElasticInterpolator(double amplitude, double period, float decay) {
        this.amplitude = amplitude;
        this.period = period;
        this.decay = decay;
    }

    public void setAmplitude(double amplitude) {
        this.amplitude = amplitude;
    }

    public void setPeriod(double period) {
        this.period = period;
    }

    public void setDecay(float decay) {
        this.decay = decay;
    }

    @Override
    public float getInterpolation(float x) {
        // Endpoints are returned exactly, so the animation starts and ends on its true values.
        if (x == 0 || x == 1) {
            return x;
        }

        // The phase shift s requires amplitude ≥ 1, otherwise asin gives NaN. With the defaults
        // (1, 0.5, −6), s = 0.125; at x = 0.5 the sine is −1 and 2^−3 = 0.125, so the result is
        // 0.875.
        double s = (period / (2.0f * Math.PI)) * Math.asin(1.0f / amplitude);
        return (float) (1.0f + (amplitude * Math.pow(2.0f, decay * x) * Math.sin(((x - s) * 2.0f * Math.PI) / period)));
    }
}
