package com.talvetra.velib.effect.animation.timeline.target;

/** Takes the scale of a scale animation. */
public interface ScaleTarget extends BaseTarget {
    void setScale(float scale);
}
