/*
 * Rotates a view about the X axis in 3D with a Camera, moving the angle linearly from fromDegrees
 * to toDegrees (90 to 0 by default), around a horizontal axis at centerY.
 */
package app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    private float fromDegrees;
    private float toDegrees;
    private Camera camera = new Camera();
    private int centerY;

    public FlipAnimation(int centerY) {
        this(centerY, 90, 0);
    }

    public FlipAnimation(int centerY, float fromDegrees, float toDegrees) {
        this.centerY = centerY;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        //保存Camera状态
        camera.save();
        //根据interpolatedTime计算出当前角度
        float degrees = fromDegrees
                + ((toDegrees - fromDegrees) * interpolatedTime);

        //沿x轴旋转degrees
        camera.rotateX(degrees);
        Matrix m = t.getMatrix();
        camera.getMatrix(m);
        // Shifting by -centerY before the camera rotation and back afterwards puts the rotation
        // axis on the line y = centerY instead of the top edge.
        m.preTranslate(0, -centerY);
        m.postTranslate(0, centerY);
        //恢复Camera状态
        camera.restore();
    }
}
