/*
 * Cuts a fixed rectangle out of the input by moving texture coordinates inward, and outputs at the
 * rectangle's size. newTextureReady records the input size, sets the output size and draws.
 * handleSizeChange converts the rectangle into fractional insets on the current rotation's
 * coordinates, which passShaderValues uses once built.
 */
package app.beauty.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import project.android.imageprocessing.j.b_2;
import project.android.imageprocessing.l.a_2;

public final class RectCropFilter extends b_2 {
    private FloatBuffer textureCoords = null;   //纹理裁剪的矩阵顶点

    private final float cropWidth;
    private final float cropHeight;
    private float inputWidth;  // 裁剪输入的的宽  方便计算比例
    private float inputHeight;
    /**
     * Held by reference: later changes to the Rect move the insets, but cropWidth and cropHeight
     * keep their constructor values.
     */
    private final Rect cropRect; // 相对于inputWidth  inputHeight的裁剪区域

    public RectCropFilter(Rect rect) {
        this.cropRect = rect;
        cropWidth = rect.right - rect.left;
        cropHeight = rect.bottom - rect.top;
    }

    @Override
    protected final void handleSizeChange() {
        float[] textureCoordinates = new float[8];

        textureVertices[curRotation].position(0);
        textureVertices[curRotation].get(textureCoordinates);
        // Insets as fractions of the input. Example: a 1000x800 input and rect (100, 50, 900, 750)
        // give left 0.1, top 0.0625, right 0.1 and bottom 0.0625.
        float left = cropRect.left * 1.0f / inputWidth;
        float top = cropRect.top * 1.0f / inputHeight;
        float right = 1.0f - cropRect.right * 1.0f / inputWidth;
        float bottom = 1.0f - cropRect.bottom * 1.0f / inputHeight;

        textureCoords = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        if (curRotation % 2 != 0) {
            // 旋转90或270度时，x、y方向的裁剪对调
            for (int j = 0; j < 4; j++) {
                // Odd rotations swap axes, so x edges take the bottom and top insets and y edges
                // take left and right.
                if (textureCoordinates[j * 2] < 0.5) {
                    textureCoordinates[j * 2] += bottom;
                } else {
                    textureCoordinates[j * 2] -= top;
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
                // Low y coordinates take the bottom inset and high ones the top inset, so the top
                // inset is cut from the y = 1 end.
                if (textureCoordinates[j * 2 + 1] < 0.5) {
                    textureCoordinates[j * 2 + 1] += bottom;
                } else {
                    textureCoordinates[j * 2 + 1] -= top;
                }

            }
        }

        textureCoords.position(0);
        textureCoords.put(textureCoordinates);
        textureCoords.position(0);

        super.handleSizeChange();
    }

    @Override
    public final void newTextureReady(int texture_in, a_2 source, boolean isNew) {
        inputWidth = source.getWidth();
        inputHeight = source.getHeight();
        if (isNew) {
            markAsDirty();
        }
        this.texture_in = texture_in;
        // The output size is the crop size for every rotation; unlike AspectFitFilter it is not
        // swapped.
        setWidth((int) cropWidth);
        setHeight((int) cropHeight);
        onDrawFrame();
        // The source is unlocked only after drawing from it.
        source.unlockRenderBuffer();
    }

    @Override
    protected final void passShaderValues() {
        // Null until the first handleSizeChange, and until then the parent's coordinates are used.
        if (textureCoords != null) {
            renderVertices.position(0);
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
