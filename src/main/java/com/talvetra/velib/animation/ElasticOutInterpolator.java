/*
 * Elastic preset whose three-argument form multiplies amplitude by a fixed factor, divides
 * frequency and decay by 20, and keeps the default threshold.
 */
package com.talvetra.velib.animation;

public class ElasticOutInterpolator extends ElasticInterpolator {

    public ElasticOutInterpolator(float amplitude, float frequency, float decay) {
        super(amplitude * 0.02962f, frequency / 20, decay / 20, 0.16666f);
    }

    public ElasticOutInterpolator() {
        super();
    }
}
