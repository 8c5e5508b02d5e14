/*
 * Crops the input texture so its visible region matches the output size relative to a reference
 * size, by pulling the quad's texture coordinates toward the centre. newTextureReady takes the
 * source's dimensions as the reference whenever none is set, a resize is requested or the source
 * width changes. It then rebuilds the coordinates through handleSizeChange before passing the
 * frame on, and passShaderValues binds those coordinates. An optional source filter is destroyed
 * and released together with this one.
 */
package com.dorviria.pipline.crop;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import project.android.imageprocessing.j.b_2;
import project.android.imageprocessing.l.a_2;

public class AspectCropFilter extends b_2 {
    private FloatBuffer textureCoords = null;

    private float heightRatio = 1.0F;
    private float widthRatio = 1.0F;

    private a_2 sourceFilter;

    /**
     * When true, the next newTextureReady recomputes the crop even if the source width is
     * unchanged; handleSizeChange clears it again.
     */
    private boolean needsResize = false;
    private float refHeight;
    private float refWidth;

    public void setNeedsResize(boolean needsResize) {
        this.needsResize = needsResize;
    }

    public void setSourceFilter(a_2 sourceFilter) {
        this.sourceFilter = sourceFilter;
    }

    /**
     * Values set here are overwritten by newTextureReady when no width is set yet or the source
     * width differs.
     */
    public void setReferenceSize(float width, float height) {
        this.refHeight = height;
        this.refWidth = width;
    }

    public AspectCropFilter() {
    }

    public void destroy() {
        super.destroy();
        if (this.sourceFilter != null) {
            this.sourceFilter.destroy();
        }

    }

    protected void handleSizeChange() {
        super.handleSizeChange();
        float[] coords = new float[8];
        ((Buffer) this.textureVertices[this.curRotation]).position(0);
        this.textureVertices[this.curRotation].get(coords);
        // Example: output 720 wide against reference 1080 gives widthRatio 0.667 and widthOffset
        // about 0.167, so coordinates 0 and 1 become 0.167 and 0.833; a ratio above 1 gives a
        // negative offset and widens the sampled area instead.
        this.widthRatio = (float) this.getWidth() * 1.0F / this.refWidth;
        this.heightRatio = (float) this.getHeight() * 1.0F / this.refHeight;
        float heightOffset = (1.0F - this.heightRatio) / 2.0F;
        float widthOffset = (1.0F - this.widthRatio) / 2.0F;
        // Eight 4-byte floats, one (s, t) pair per quad corner, in native byte order as GL reads
        // it.
        this.textureCoords = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Move each texture coordinate toward or away from the center by the size ratio offsets;
        // for odd rotations the axes are swapped.
        float value;
        int i;
        if (this.curRotation % 2 != 0) {
            for(i = 0; i < 4; ++i) {
                value = coords[i * 2];
                coords[i * 2] = value < 0.5D?value + heightOffset:value - heightOffset;
                value = coords[i * 2 + 1];
                coords[i * 2 + 1] = value < 0.5D?value + widthOffset:value - widthOffset;
            }
        } else {
            for(i = 0; i < 4; ++i) {
                value = coords[i * 2];
                coords[i * 2] = value < 0.5D?value + widthOffset:value - widthOffset;
                value = coords[i * 2 + 1];
                coords[i * 2 + 1] = value < 0.5D?value + heightOffset:value - heightOffset;
            }
        }

        ((Buffer) this.textureCoords).position(0);
        this.textureCoords.put(coords);
        ((Buffer) this.textureCoords).position(0);
        this.needsResize = false;
    }

    public void newTextureReady(int texture, a_2 source, boolean newData) {
        // Only the width is compared, so a change in height alone is picked up only through
        // needsResize.
        if (this.refWidth == 0.0F || this.needsResize || (float)source.getWidth() != this.refWidth) {
            this.refWidth = (float)source.getWidth();
            this.refHeight = (float)source.getHeight();
            this.handleSizeChange();
        }

        super.newTextureReady(texture, source, newData);
    }

    protected void passShaderValues() {
        super.passShaderValues();
        ((Buffer) this.renderVertices).position(0);
        // Two GL_FLOAT components per vertex with an 8-byte stride, so the pairs are tightly
        // packed.
        GLES20.glVertexAttribPointer(this.positionHandle, 2, 5126, false, 8, this.renderVertices);
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        ((Buffer) this.textureCoords).position(0);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 2, 5126, false, 8, this.textureCoords);
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        // Texture unit 0 (GL_TEXTURE0), matching the sampler value 0 set below.
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, this.texture_in);
        GLES20.glUniform1i(this.textureHandle, 0);
    }

    public void releaseFrameBuffer() {
        super.releaseFrameBuffer();
        if (this.sourceFilter != null) {
            this.sourceFilter.releaseFrameBuffer();
        }

    }
}
