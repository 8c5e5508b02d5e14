/*
 * Moves a PointTarget in a straight line from a start point to an end point, setting x and y from
 * one shared progress. An interpolator given to the constructor reshapes progress after the base
 * class's interpolator, so the two compose when both are set.
 */
package com.talvetra.velib.animation.timeline;

import android.animation.TimeInterpolator;
import android.graphics.PointF;

import com.talvetra.velib.effect.animation.timeline.target.PointTarget;

public class PointTranslationAnimation extends BaseAnimation<PointTarget> {

    private final PointF startPoint;
    private final PointF endPoint;
    private TimeInterpolator interpolator6;


    public PointTranslationAnimation(PointTarget target, float sx, float sy, float ex, float ey) {
        super(target);
        startPoint = new PointF(sx, sy);
        endPoint = new PointF(ex, ey);
    }


    @Override
    protected void applyProgress(float progress) {
        // With no target, progress is ignored.
        if (target == null) return;
        if (interpolator6 != null) {
            progress = interpolator6.getInterpolation(progress);
        }
        // Example: from (0, 0) to (100, 50) at progress 0.4 gives (40, 20).
        float x = startPoint.x + (endPoint.x - startPoint.x) * progress;
        float y = startPoint.y + (endPoint.y - startPoint.y) * progress;
        target.setX(x);
        target.setY(y);
    }

    public PointTranslationAnimation(PointTarget target, float sx, float sy, float ex, float ey, TimeInterpolator interpolator) {
        super(target);
        startPoint = new PointF(sx, sy);
        endPoint = new PointF(ex, ey);
        interpolator6 = interpolator;
    }
}
