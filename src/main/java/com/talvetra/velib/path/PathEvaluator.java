/*
 * Animator evaluator that places a point on the segment ending at endValue, starting from
 * startValue's end point. endValue's operation picks a cubic Bezier, a quadratic Bezier, a
 * straight line or a jump. Each call returns a new MOVE point that carries only x and y.
 */
package com.talvetra.velib.path;

import android.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator<PathPoint> {

    PathPoint cache;

    @Override
    public PathPoint evaluate(float fraction, PathPoint startValue, PathPoint endValue) {
        if(cache == null || !cache.equals(startValue)) {
            cache = startValue;
        }
        float timeLeft = 1.0f-fraction;
        float x, y;
        // Bernstein form with t = fraction: (1-t)^3 P0 + 3t(1-t)^2 C0 + 3t^2(1-t) C1 + t^3 P1. At
        // t = 0.5 the weights are 0.125, 0.375, 0.375 and 0.125.
        if(endValue.operation == PathPoint.CUBIC) {
            x = startValue.pointX*timeLeft*timeLeft*timeLeft+endValue.control0X*3*fraction*timeLeft*timeLeft+endValue.control1X*3*fraction*fraction*timeLeft+endValue.pointX*fraction*fraction*fraction;
            y = startValue.pointY*timeLeft*timeLeft*timeLeft+endValue.control0Y*3*fraction*timeLeft*timeLeft+endValue.control1Y*3*fraction*fraction*timeLeft+endValue.pointY*fraction*fraction*fraction;
        } else if(endValue.operation == PathPoint.QUAD){
            x=timeLeft*timeLeft*startValue.pointX+2*timeLeft*fraction*endValue.control0X+fraction*fraction*endValue.pointX;
            y=timeLeft*timeLeft*startValue.pointY+2*timeLeft*fraction*endValue.control0Y+fraction*fraction*endValue.pointY;
        } else if(endValue.operation == PathPoint.LINE){
            // At fraction 0.25, going from x = 0 to x = 100 gives x = 25.
            x = startValue.pointX+fraction*(endValue.pointX-startValue.pointX);
            y = startValue.pointY+fraction*(endValue.pointY-startValue.pointY);
        } else{
            x = endValue.pointX;
            y = endValue.pointY;
        }
        return PathPointFactory.createMove(x, y);
    }
}
