/*
 * Crops the incoming texture to the target aspect ratio by moving its texture coordinates inward,
 * so the picture fills the output without stretching. newTextureReady records the source size,
 * sets the output to the target size (swapped for odd rotations) and draws. handleSizeChange turns
 * the size ratio into a margin and builds textureCoords from the current rotation's vertices.
 * passShaderValues feeds textureCoords to the shader once they exist and otherwise defers to the
 * parent.
 */
package app.beauty.filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import project.android.imageprocessing.j.b_2;
import project.android.imageprocessing.l.a_2;

public final class AspectFitFilter extends b_2 {
    private final float targetWidth;
    private final float targetHeight;
    private float textureWidth;   //输入的宽高
    private float textureHeight;

    /**
     * Stays null until the first handleSizeChange, and while it is null passShaderValues uses the
     * parent's coordinates instead.
     */
    private FloatBuffer textureCoords = null;   //纹理裁剪的矩阵顶点
    private float fitMargin;
    private float rotatedWidth;
    private float rotatedHeight;
    public AspectFitFilter(float targetWidth, float targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    protected final void handleSizeChange() {
        float[] textureCoordinates = new float[8];

        textureVertices[curRotation].position(0);
        textureVertices[curRotation].get(textureCoordinates);

        float targetRatio = 1.0f * targetWidth / targetHeight;
        // True when the source is wider than the target, so the sides are trimmed. Example: a
        // 1920x1080 source (1.78) into a 720x1280 target (0.5625) gives fitMargin = (1920 -
        // 0.5625*1080)/2/1920 = 0.342, trimming about a third of the width from each side.
        boolean fixWidth = (textureWidth * 1.0f / textureHeight) > targetRatio; // 固定宽度 ， 固定高度
        if (fixWidth) {
            fitMargin = (textureWidth - targetRatio * textureHeight) / 2.0f / textureWidth;
        } else {
            // Otherwise the margin is computed from the output size and applied to top and bottom,
            // as a fraction of the output width.
            fitMargin = (getWidth() - getHeight() * (textureWidth / textureHeight)) / 2.0f / getWidth();
        }

        float left = fixWidth ? fitMargin : 0.0f;
        float right = fixWidth ? fitMargin : 0.0f;
        float top = fixWidth ? 0.0f : fitMargin;
        float bottom = fixWidth ? 0.0f : fitMargin;

        // 32 bytes hold 8 floats, two coordinates for each of the four corners.
        textureCoords = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        if (curRotation % 2 != 0) {
            // 旋转90或270度时，x、y方向的裁剪对调
            for (int j = 0; j < 4; j++) {
                // Each corner coordinate below 0.5 is treated as a near edge and pushed inward by
                // the margin, and any other as a far edge and pulled inward, so the corners are
                // expected to sit at 0 or 1.
                if (textureCoordinates[j * 2] < 0.5) {
                    textureCoordinates[j * 2] += top;
                } else {
                    textureCoordinates[j * 2] -= bottom;
                }
                if (textureCoordinates[j * 2 + 1] < 0.5) {
                    textureCoordinates[j * 2 + 1] += left;
                } else {
                    textureCoordinates[j * 2 + 1] -= right;
                }
            }
        } else {
            for (int j = 0; j < 4; j++) {

                if (textureCoordinates[j * 2] < 0.5) {
                    textureCoordinates[j * 2] += left;
                } else {
                    textureCoordinates[j * 2] -= right;
                }
                if (textureCoordinates[j * 2 + 1] < 0.5) {
                    textureCoordinates[j * 2 + 1] += top;
                } else {
                    textureCoordinates[j * 2 + 1] -= bottom;
                }

            }
        }

        // Rewound before and after the put so the GL pointer in passShaderValues reads from the
        // first corner.
        textureCoords.position(0);
        textureCoords.put(textureCoordinates);
        textureCoords.position(0);

        // Runs only after textureCoords has been rebuilt.
        super.handleSizeChange();
    }


    @Override
    public final void newTextureReady(int texture_in, a_2 source, boolean isNew) {

        textureWidth = source.getWidth();
        textureHeight = source.getHeight();
        if (isNew) {
            markAsDirty();
        }
        this.texture_in = texture_in;
        // The output size is reset from the target on every frame before drawing.
        setWidth((int)targetWidth);
        setHeight((int)targetHeight);
        // For odd rotations the output width and height are swapped.
        if(curRotation %2 == 1){
            rotatedWidth = source.getHeight();
            rotatedHeight = source.getWidth();
            setWidth((int) targetHeight);
            setHeight((int) targetWidth);
        }else{
            rotatedWidth = source.getWidth();
            rotatedHeight = source.getHeight();
        }
        onDrawFrame();
        // The source is unlocked only after this filter has drawn from its texture.
        source.unlockRenderBuffer();
    }

    @Override
    protected final void passShaderValues() {
        if (textureCoords != null) {
            renderVertices.position(0);
            // Stride of 8 bytes means two floats per vertex, for both positions and texture
            // coordinates.
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, renderVertices);
            GLES20.glEnableVertexAttribArray(positionHandle);
            textureCoords.position(0);
            GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, textureCoords);
            GLES20.glEnableVertexAttribArray(texCoordHandle);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_in);
            GLES20.glUniform1i(textureHandle, 0);
        } else {
            super.passShaderValues();
        }
    }
}
