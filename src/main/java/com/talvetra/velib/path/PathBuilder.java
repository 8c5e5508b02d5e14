/*
 * Collects path segments in call order, one PathPoint per call. Each point is tagged with its
 * operation and the interpolator for that segment. getPoints returns the live list, so later
 * additions show up in it.
 */
package com.talvetra.velib.path;

import android.animation.TimeInterpolator;

import java.util.ArrayList;
import java.util.List;

public class PathBuilder {

    private List <PathPoint> points = new ArrayList<>();

    /**
     * Control points come first and the end point last, matching the evaluator's cubic formula.
     */
    public void addCubic(float c0x, float c0y, float c1x, float c1y, float x, float y, TimeInterpolator interpolator) {
        points.add(PathPointFactory.createCubic(c0x, c0y, c1x, c1y, x, y, interpolator));
    }

    public List<PathPoint> getPoints() {
        return points;
    }

    public void addLine(float x, float y, TimeInterpolator interpolator) {
        points.add(PathPointFactory.createLine(x, y, interpolator));
    }

    public void addMove(float x, float y, TimeInterpolator interpolator){
        points.add(PathPointFactory.createMoveWithInterpolator(x, y, interpolator));
    }

    public void addQuad(float c0x, float c0y, float x, float y, TimeInterpolator interpolator) {
        points.add(PathPointFactory.createQuad(c0x, c0y, x, y, interpolator));
    }
}
