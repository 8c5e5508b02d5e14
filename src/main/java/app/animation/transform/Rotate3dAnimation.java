/*
 * Animates a view in 3D from a transform chain: each frame applies the chain's rotations and
 * translations to a Camera and copies out the matrix, centred on the pivot.
 */
package app.animation.transform;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates and translates the view in 3D space around the pivot
 * supplied by an {@link AnimationTransform}.
 */
public class Rotate3dAnimation extends Animation {
    private Camera camera;
    private AnimationTransform transform;

    public Rotate3dAnimation(AnimationTransform transform) {
        this.transform = transform;
    }

    @Override
    protected void applyTransformation(float t, Transformation outTransformation) {
        float px = transform.pivotX(t);
        float py = transform.pivotY(t);

        // initialize must run first, since it creates the camera.
        final Camera camera = this.camera;
        final Matrix matrix = outTransformation.getMatrix();

        // Save and restore keep each frame from building on the previous frame's camera changes.
        camera.save();

        float rotateX = transform.rotateX(t);
        float rotateY = transform.rotateY(t);
        float rotateZ = transform.rotateZ(t);
        if (rotateX != 0) {
            camera.rotateX(rotateX);
        }
        if (rotateY != 0) {
            camera.rotateY(rotateY);
        }
        if (rotateZ != 0) {
            camera.rotateZ(rotateZ);
        }

        camera.translate(transform.translateX(t), transform.translateY(t), transform.translateZ(t));

        camera.getMatrix(matrix);
        camera.restore();

        // Shifting the pivot to the origin and back makes rotations turn about the pivot, not the
        // view's top-left corner.
        matrix.preTranslate(-px, -py);
        matrix.postTranslate(px, py);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }
}
