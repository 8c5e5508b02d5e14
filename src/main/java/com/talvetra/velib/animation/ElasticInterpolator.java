/*
 * Eases with a straight ramp up to the threshold fraction, then a damped sine wobble around 1
 * shaped by amplitude, frequency and decay.
 */
package com.talvetra.velib.animation;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {

    float amplitude = 0.3f;
    float frequency = 2;
    float decay = 5;
    float threshold = 0.16666f;

    public ElasticInterpolator() {

    }

    protected float elasticOut(double t) {
        return (float) (amplitude * Math.sin(frequency * t * 2 * Math.PI) * Math.exp(-t * decay) + 1);
    }

    @Override
    public float getInterpolation(float v) {
        if (v < threshold) {
            // Linear rise to 1 over the threshold; with the default threshold, 0.08333 gives about
            // 0.5.
            return v / threshold;
        } else {
            // The rest is rescaled to 0..1, so the wobble starts at exactly 1 and fades as
            // exp(-t*decay) shrinks.
            return elasticOut((double) (v - threshold) / (1 - threshold));
        }
    }

    public ElasticInterpolator(float amplitude, float frequency, float decay, float threshold) {
        this.amplitude = amplitude;
        this.frequency = frequency;
        this.decay = decay;
        this.threshold = threshold;
    }
}
