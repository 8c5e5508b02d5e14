/*
 * Moves a PathTarget through a series of PathPoints. ofPath makes one keyframe per point and gives
 * each a fraction equal to the share of the total path length covered up to that point, so segment
 * boundaries fall at times proportional to length. applyProgress finds the keyframe pair around
 * the current progress and rescales progress into that segment. It eases progress with the end
 * keyframe's interpolator, asks the TypeEvaluator for the point between the pair, and passes it to
 * target.setPoint. Each keyframe takes its interpolator from its PathPoint.
 */
package com.talvetra.velib.animation.timeline;

import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.talvetra.velib.effect.animation.timeline.target.PathTarget;
import com.talvetra.velib.path.PathPoint;

import java.util.Arrays;
import java.util.List;

public class PathAnimation extends BaseAnimation<PathTarget> {
    int keyframeCount;
    TypeEvaluator evaluator;
    PathKeyframe firstKeyframe;
    PathKeyframe lastKeyframe;

    List<PathKeyframe> keyframes;

    /**
     * Last keyframe's interpolator, read only in the two-keyframe case.
     */
    TimeInterpolator interpolator3;

    private PathAnimation(PathTarget target, PathKeyframe... keyframes) {
        super(target);
        keyframeCount = keyframes.length;
        firstKeyframe = keyframes[0];
        lastKeyframe = keyframes[keyframeCount - 1];
        this.keyframes = Arrays.asList(keyframes);

        interpolator3 = lastKeyframe.getInterpolator();
    }

    /**
     * Length of the path through the given points: the first point sets the start, and each later
     * point extends the path by its operation (0 move, 1 line, 2 quadratic, 3 cubic); other
     * operations add nothing, and a move opens a new contour while getLength measures only the
     * first.
     */
    private static float measurePath(Object... values) {
        Path path = new Path();
        PathPoint firstPoint = (PathPoint) values[0];
        path.moveTo(firstPoint.pointX, firstPoint.pointY);
        for (int i = 1; i < values.length; ++i) {
            PathPoint point = (PathPoint) values[i];
            switch (point.operation) {
                case 0: // moveTo
                    path.moveTo(point.pointX, point.pointY);
                    break;
                case 1: // lineTo
                    path.lineTo(point.pointX, point.pointY);
                    break;
                case 2: // quadTo
                    path.quadTo(point.control0X, point.control0Y, point.pointX, point.pointY);
                    break;
                case 3: // cubicTo
                    path.cubicTo(point.control0X, point.control0Y,
                            point.control1X, point.control1Y,
                            point.pointX, point.pointY);
            }
        }
        PathMeasure pathMeasure = new PathMeasure(path, false);
        return pathMeasure.getLength();
    }

    private void setEvaluator(TypeEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    /**
     * At least one value is needed; with none, reading the first value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static PathAnimation ofPath(PathTarget target, TypeEvaluator evaluator, Object... values) {
        int valueCount = values.length;
        PathKeyframe[] keyframes = new PathKeyframe[Math.max(valueCount, 2)];
        // A single value animates from a null start point, so the evaluator receives null as its
        // start and that keyframe has no interpolator.
        if (valueCount == 1) {
            keyframes[0] = PathKeyframe.create(0f, null);
            keyframes[1] = PathKeyframe.create(1f, (PathPoint) values[0]);
        } else {
            keyframes[0] = PathKeyframe.create(0f, (PathPoint) values[0]);
            // If all points coincide, the total is 0 and every fraction after the first becomes
            // NaN.
            float totalLength = measurePath(values);
            float coveredLength = 0f;
            for (int i = 1; i < valueCount; ++i) {
                coveredLength += measurePath(values[i - 1], values[i]);
                keyframes[i] = PathKeyframe.create(coveredLength / totalLength, (PathPoint) values[i]);
            }
        }
        PathAnimation pathAnimation = new PathAnimation(target, keyframes);
        pathAnimation.setEvaluator(evaluator);
        return pathAnimation;
    }

    @Override
    protected void applyProgress(float progress) {
        // Progress arrives clamped by the base class but may be reshaped by its interpolator, so
        // the branches below cover the two ends and any overshoot; with two keyframes, the whole
        // range is one segment eased by the last keyframe.
        if (keyframeCount == 2) {
            if (interpolator3 != null) {
                progress = interpolator3.getInterpolation(progress);
            }

            PathPoint p = (PathPoint) evaluator.evaluate(progress, firstKeyframe.getPoint(), lastKeyframe.getPoint());
            target.setPoint(p);

        } else if (progress <= 0f) {
            PathKeyframe nextKeyframe = keyframes.get(1);
            TimeInterpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                progress = interpolator.getInterpolation(progress);
            }
            float prevFraction = firstKeyframe.getFraction();
            float intervalFraction = nextKeyframe.getFraction() - prevFraction;
            float intervalProgressFraction = (progress - prevFraction) / intervalFraction;
            PathPoint p = (PathPoint) evaluator.evaluate(intervalProgressFraction, firstKeyframe.getPoint(), nextKeyframe.getPoint());
            target.setPoint(p);

        } else if (progress >= 1f) {
            PathKeyframe prevKeyframe = keyframes.get(keyframeCount - 2);
            TimeInterpolator interpolator = lastKeyframe.getInterpolator();
            if (interpolator != null) {
                progress = interpolator.getInterpolation(progress);
            }
            float prevFraction = prevKeyframe.getFraction();
            float intervalFraction = lastKeyframe.getFraction() - prevFraction;
            float intervalProgressFraction = (progress - prevFraction) / intervalFraction;
            PathPoint p = (PathPoint) evaluator.evaluate(intervalProgressFraction, prevKeyframe.getPoint(), lastKeyframe.getPoint());
            target.setPoint(p);
        } else {
            // Progress 0.5 with fractions 0, 0.75 and 1 picks the first segment with local
            // fraction 0.5 / 0.75, about 0.667, which is then eased by the second keyframe's
            // interpolator.
            PathKeyframe prevKeyframe = firstKeyframe;
            for (int i = 1; i < keyframeCount; ++i) {
                PathKeyframe nextKeyframe = keyframes.get(i);
                if (progress < nextKeyframe.getFraction()) {
                    TimeInterpolator interpolator = nextKeyframe.getInterpolator();
                    float prevFraction = prevKeyframe.getFraction();
                    float intervalFraction = nextKeyframe.getFraction() - prevFraction;
                    float intervalProgressFraction = (progress - prevFraction) / intervalFraction;
                    if (interpolator != null) {
                        intervalProgressFraction = interpolator.getInterpolation(intervalProgressFraction);
                    }
                    PathPoint p = (PathPoint) evaluator.evaluate(intervalProgressFraction, prevKeyframe.getPoint(), nextKeyframe.getPoint());
                    target.setPoint(p);
                    break;
                }
                prevKeyframe = nextKeyframe;
            }
        }
    }

    /**
     * Fraction of the total length reached at this point, the point itself, and the interpolator
     * that eases the segment ending here.
     */
    static class PathKeyframe {
        float fraction;
        TimeInterpolator interpolator;
        PathPoint point;

        PathKeyframe(float fraction, PathPoint value) {
            this.fraction = fraction;
            this.point = value;
            // A null point leaves the interpolator null.
            if (value != null) {
                interpolator = point.interpolator;
            }
        }

        static PathKeyframe create(float fraction, PathPoint value) {
            return new PathKeyframe(fraction, value);
        }

        public float getFraction() {
            return fraction;
        }

        PathPoint getPoint() {
            return point;
        }

        public TimeInterpolator getInterpolator() {
            return interpolator;
        }
    }
}
