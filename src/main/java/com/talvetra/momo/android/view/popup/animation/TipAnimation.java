/*
 * Maps animation progress onto a Transformation that the tip then applies.
 */
package com.talvetra.momo.android.view.popup.animation;

import android.view.animation.Transformation;

public interface TipAnimation {
    void applyTransformation(float interpolatedTime, Transformation transformation);
}
