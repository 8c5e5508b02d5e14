package com.talvetra.momo.android.view.interpolator;

import com.talvetra.momo.android.view.anim.SpringInterpolator;

/**
 * Elastic (spring) interpolator taking tension, friction and start velocity; see
 * {@link SpringInterpolator}.
 */
public class ElasticInterpolator extends SpringInterpolator {

    public ElasticInterpolator(float tension, float friction, float velocity) {
        super(tension, friction, velocity);
    }
}
