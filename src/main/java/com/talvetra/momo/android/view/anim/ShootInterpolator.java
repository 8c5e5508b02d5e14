package com.talvetra.momo.android.view.anim;

/**
 * Spring that shoots past its end and settles back; see {@link SpringInterpolator}.
 */
public class ShootInterpolator extends SpringInterpolator {

    public ShootInterpolator(float tension, float friction, float velocity) {
        super(tension, friction, velocity);
    }
}
