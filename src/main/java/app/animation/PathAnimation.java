/*
 * Moves a view along a Path: each frame maps the interpolated time to a distance along the path,
 * reads the position and tangent there, and turns them into a matrix. The path length is read once
 * in the constructor, position is multiplied by scale, and the view can optionally be turned to
 * follow the path direction.
 */
package app.animation;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class PathAnimation extends Animation {
    private Path path;
    private PathMeasure pathMeasure;
    private boolean rotateWithPath;
    private float scale = 1.0f;
    private int pivotX;
    private int pivotY;

    private float pathLength;
    private float[] position = null;
    private float[] tangent = null;

    public PathAnimation(Path path) {
        this(path, 1.0f);
    }

    public PathAnimation(Path path, float scale) {
        this(path, scale, false, 0, 0);
    }

    public PathAnimation(Path path, float scale, boolean rotateWithPath, int pivotX, int pivotY) {
        this.path = path;
        this.scale = scale;
        this.pathMeasure = new PathMeasure(this.path, false);
        this.position = new float[2];
        this.tangent = new float[2];
        this.pathLength = pathMeasure.getLength();
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.rotateWithPath = rotateWithPath;
    }

    private float tangentAngle() {
        // atan2 of the tangent's y and x, in degrees; on screen, where y grows downward, tangent
        // (0, 1) gives 90.
        return (float) Math.toDegrees(Math.atan2(tangent[1], tangent[0]));
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Time 0.5 on a path 200 long samples the point at distance 100.
        pathMeasure.getPosTan(interpolatedTime * pathLength, position, tangent);
        Matrix matrix = t.getMatrix();
        if (rotateWithPath) {
            // setRotate replaces the matrix contents and rotates about half the pivot values, so
            // pivotX 100 turns about x = 50; scale does not affect this pivot.
            matrix.setRotate(tangentAngle(), pivotX >> 1, pivotY >> 1);
        }
        matrix.postTranslate(position[0] * scale, position[1] * scale);
    }
}
