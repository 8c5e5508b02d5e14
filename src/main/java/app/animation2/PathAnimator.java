/*
 * Moves a target along a Path. On each frame the keyframe value becomes a distance along the
 * measured path, and PathMeasure turns that distance into a point and a tangent. The scaled point
 * sets the target's x and y, and the tangent angle sets its rotation when rotate is on. The target
 * is held weakly, and a frame that finds no target or no path cancels the animation.
 */
package app.animation2;

import android.graphics.Path;
import android.graphics.PathMeasure;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class PathAnimator extends ValueAnimator2 {
    private Path path;
    private WeakReference<PathTarget> target;
    private PathMeasure pathMeasure;
    private float pathLength;
    private float[] position;
    private float[] tangent;
    private float scale = 1f;
    private boolean rotate;// 是否沿着path方向切换

    protected PathAnimator() {
        // Keyframes 0 and 1 with a float evaluator make the keyframe value equal to the
        // interpolated fraction.
        keyframes = KeyframeSet.ofFloat(0, 1f);
    }

    private float getTangentDegrees() {
        // atan2 of y over x in degrees, so a tangent of (0, 1) gives 90. It reads the tangent that
        // getPosTan filled during the same applyFraction call.
        return (float) Math.toDegrees(Math.atan2(tangent[1], tangent[0]));
    }

    public static PathAnimator ofPath(@NonNull PathTarget target, @NonNull Path path) {
        return ofPathScaled(target, path, 1f);
    }

    public static PathAnimator ofPathScaled(@NonNull PathTarget target, @NonNull Path path, @FloatRange(from = 0) float scale) {
        return ofPathFull(target, path, scale, false);
    }

    public static PathAnimator ofPathFull(@NonNull PathTarget target, @NonNull Path path,
                                          @FloatRange(from = 0) float scale, boolean rotate) {
        PathAnimator animator = new PathAnimator();
        animator.setPath(path);
        animator.setTarget(target);
        animator.setScale(scale);
        animator.setRotate(rotate);
        return animator;
    }

    @Override
    void applyFraction(float fraction) {
        Path path = this.path;
        PathTarget target = getTarget();
        if (path != null && target != null) {
            super.applyFraction(fraction);
            // Example: on a path of length 200, a value of 0.25 samples the point 50 units along;
            // with scale 2, a point at (30, 40) places the target at (60, 80).
            float value = (float) keyframes.getAnimatedValue();
            pathMeasure.getPosTan(value * pathLength, position, tangent);
            target.setX(position[0] * scale);
            target.setY(position[1] * scale);
            if (rotate) {
                target.setRotation(getTangentDegrees());
            }
        } else {
            cancel();
        }
    }

    public PathTarget getTarget() {
        return target != null ? target.get() : null;
    }

    public Path getPath() {
        return path;
    }

    public float getScale() {
        return scale;
    }

    public boolean isRotate() {
        return rotate;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public void setTarget(PathTarget target) {
        // Only a different target changes anything: if canStart() returns true the animation is
        // cancelled first, and null clears the reference.
        if (getTarget() != target) {
            if (canStart()) {
                cancel();
            }
            this.target = target == null ? null : new WeakReference<>(target);
        }
    }

    public void setPath(Path path) {
        this.path = path;
        // The length is measured once here, so later edits to the same Path object are seen only
        // after another setPath call. forceClosed false measures the path without joining its
        // ends.
        pathMeasure = new PathMeasure(path, false);
        position = new float[2];
        tangent = new float[2];
        this.pathLength = pathMeasure.getLength();
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
