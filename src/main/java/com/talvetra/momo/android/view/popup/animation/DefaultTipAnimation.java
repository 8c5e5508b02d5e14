/*
 * Fades a tip by setting the transformation's alpha to the animation progress, 0 to 1.
 */
package com.talvetra.momo.android.view.popup.animation;

import android.view.animation.Transformation;

public class DefaultTipAnimation implements TipAnimation {
    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        transformation.setAlpha(interpolatedTime);
    }
}
