package com.talvetra.velib.effect.animation.timeline.target;

/** Takes the position of a point translation animation. */
public interface PointTarget extends BaseTarget {
    void setX(float x);

    void setY(float y);
}
