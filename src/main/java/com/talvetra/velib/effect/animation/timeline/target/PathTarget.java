package com.talvetra.velib.effect.animation.timeline.target;

import com.talvetra.velib.path.PathPoint;

/** Takes the current point of a path animation. */
public interface PathTarget extends BaseTarget {
    void setPoint(PathPoint point);
}
