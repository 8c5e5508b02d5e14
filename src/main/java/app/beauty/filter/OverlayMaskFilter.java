/*
 * Combines its input with an overlay bitmap: the input is slot 0, and the filter registers itself
 * as slot 1, delivering the uploaded bitmap texture under its own identity. The bitmap is uploaded
 * when no texture exists or overlayDirty is set, and the texture is dropped on releaseFrameBuffer
 * and destroy. The shader keeps the input pixel wherever the overlay has any alpha and shows the
 * overlay pixel elsewhere.
 */
package app.beauty.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import project.android.imageprocessing.j.j_2;
import project.android.imageprocessing.k.e_2;
import project.android.imageprocessing.l.a_2;

public final class OverlayMaskFilter extends j_2 {
    private int overlayTexture;
    /**
     * Set together with overlayDirty by MaskGroupFilter under this filter's lock object.
     */
    Bitmap overlayBitmap;
    boolean overlayDirty;

    public OverlayMaskFilter() {
        super(2);
    }

    @Override
    public final void destroy() {
        super.destroy();
        // GL_NONE is 0, which here means no texture is held.
        if (overlayTexture != GLES20.GL_NONE) {
            GLES20.glDeleteTextures(1, new int[]{overlayTexture}, 0);
            overlayTexture = 0;
        }
        // The bitmap is recycled here on destroy.
        if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }
    }

    @Override
    public final void newTextureReady(int nti, a_2 source, boolean updateTex) {

        // Rebinds the slots when they are not yet set or the input source has changed, keeping
        // slot 0 as the current input.
        if (filterLocations.size() < 2  || !source.equals(filterLocations.get(0))) {
            clearRegisteredFilterLocations();
            registerFilterLocation(source, 0);
            registerFilterLocation(this, 1);
        }

        if (overlayTexture == GLES20.GL_NONE || overlayDirty) {
            if (overlayTexture != GLES20.GL_NONE) {
                GLES20.glDeleteTextures(1, new int[]{overlayTexture}, 0);
                overlayTexture = 0;
            }
            overlayTexture = e_2.a(overlayBitmap);
            overlayDirty = false;
        }

        // The overlay is delivered with this as the source, matching the slot 1 registration
        // above.
        super.newTextureReady(overlayTexture, this, updateTex);
        super.newTextureReady(nti, source, updateTex);
    }

    @Override
    public final void releaseFrameBuffer() {
        super.releaseFrameBuffer();
        if (overlayTexture != GLES20.GL_NONE) {
            GLES20.glDeleteTextures(1, new int[]{overlayTexture}, 0);
            // Reset to 0 so the next frame uploads the bitmap again.
            overlayTexture = 0;
        }
    }

    /**
     * The overlay is read with y flipped, so a pixel at y 0.2 reads the bitmap at 0.8.
     */
    @Override
    protected final String getFragmentShader() {
        return
                " precision lowp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                " void main() {\n" +
                "  vec2 textCood = textureCoordinate; " +
                " vec2 textCanvas = vec2(textCood.x,1.0 - textCood.y);   " +
                "  vec4 originalImage = texture2D(inputImageTexture0, textCood);\n" +
                "     vec4 canvasImage = texture2D(inputImageTexture1,textCanvas);\n" +
                "     \n" +
                "     if (canvasImage.a > 0.0) {\n" +
                "         gl_FragColor = originalImage;\n" +
                "     } else {\n" +
                "         gl_FragColor = canvasImage;\n" +
                "     }\n" +
                " }\n";
    }
}
