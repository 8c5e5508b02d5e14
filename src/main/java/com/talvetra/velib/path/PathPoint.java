/*
 * Mutable record for one path segment. It holds an end point, up to two control points, an
 * operation code and an optional interpolator. The constructors are package-private, so outside
 * code goes through PathPointFactory.
 */
package com.talvetra.velib.path;

import android.animation.TimeInterpolator;

public class PathPoint{

    /**
     * Operation codes read by the evaluator; any value other than LINE, QUAD or CUBIC behaves like
     * MOVE.
     */
    public static final int MOVE = 0;
    public static final int LINE = 1;
    public static final int QUAD = 2;
    public static final int CUBIC = 3;

    public float pointX;
    public float pointY;

    /**
     * Control coordinates stay 0 unless the QUAD or CUBIC constructor sets them.
     */
    public float control0X;
    public float control0Y;
    public float control1X;
    public float control1Y;

    public int operation;

    public TimeInterpolator interpolator;

    /**
     * Sets only the end point and the operation.
     */
    PathPoint(int op, float x, float y) {
        this.pointX = x;
        this.pointY = y;
        this.operation = op;
    }

    /**
     * Quadratic segment with one control point; the operation is forced to QUAD.
     */
    PathPoint(float c0x, float c0y, float x, float y) {
        this.pointX = x;
        this.pointY = y;
        this.control0X = c0x;
        this.control0Y = c0y;
        this.operation = PathPoint.QUAD;
    }

    PathPoint(float c0x, float c0y, float c1x, float c1y, float x, float y) {
        this.pointX = x;
        this.pointY = y;
        this.control0X = c0x;
        this.control0Y = c0y;
        this.control1X = c1x;
        this.control1Y = c1y;
        this.operation = PathPoint.CUBIC;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * The interpolator is left out of the text.
     */
    @Override
    public String toString() {
        return "PathPoint{" +
                "x=" + pointX +
                ", y=" + pointY +
                ", c0x=" + control0X +
                ", c0y=" + control0Y +
                ", c1x=" + control1X +
                ", c1y=" + control1Y +
                ", operation=" + operation +
                '}';
    }
}
