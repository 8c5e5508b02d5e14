/*
 * Static helpers that build each kind of PathPoint and attach the segment interpolator. createMove
 * leaves the interpolator null.
 */
package com.talvetra.velib.path;

import android.animation.TimeInterpolator;

public class PathPointFactory {

    public static PathPoint createCubic(float c0x, float c0y, float c1x, float c1y, float x, float y, TimeInterpolator interpolator) {
        PathPoint p = new PathPoint(c0x, c0y, c1x, c1y, x, y);
        // Sets again the operation the constructor already chose.
        p.operation = PathPoint.CUBIC;
        p.setInterpolator(interpolator);
        return p;
    }

    public static PathPoint createLine(float x, float y, TimeInterpolator interpolator) {
        // LINE has no constructor of its own, so a MOVE point is built and its operation
        // overwritten.
        PathPoint p = new PathPoint(PathPoint.MOVE, x, y);
        p.operation = PathPoint.LINE;
        p.setInterpolator(interpolator);
        return p;
    }

    public static PathPoint createQuad(float c0x, float c0y, float x, float y, TimeInterpolator interpolator) {
        PathPoint p = new PathPoint(c0x, c0y, x, y);
        p.operation = PathPoint.QUAD;
        p.setInterpolator(interpolator);
        return p;
    }

    public static PathPoint createMove(float x, float y) {
        PathPoint p = new PathPoint(PathPoint.MOVE, x, y);
        p.operation = PathPoint.MOVE;
        return p;
    }

    /**
     * Used by PathBuilder so that move segments also carry an interpolator.
     */
    public static PathPoint createMoveWithInterpolator(float x, float y, TimeInterpolator timeInterpolator) {
        PathPoint p = createMove(x, y);
        p.setInterpolator(timeInterpolator);
        return p;
    }
}
