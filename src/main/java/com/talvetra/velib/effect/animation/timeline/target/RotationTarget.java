package com.talvetra.velib.effect.animation.timeline.target;

/** Takes the rotation of a rotation animation, in degrees. */
public interface RotationTarget extends BaseTarget {
    void setRotation(float rotation);
}
