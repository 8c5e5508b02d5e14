/*
 * Blends each incoming frame with a mask bitmap through a per-channel colour dodge, then mixes the
 * result back with the frame by intensity. setMaskBitmap stores the bitmap and marks it dirty;
 * newTextureReady turns it into a GL texture on the next frame and feeds the mask, then the frame,
 * to the superclass. releaseFrameBuffer deletes only the texture, while destroy also recycles the
 * bitmap.
 */
package app.beauty.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import project.android.imageprocessing.j.j_2;
import project.android.imageprocessing.k.e_2;
import project.android.imageprocessing.l.a_2;

public final class DodgeBlendFilter extends j_2 {

    private Bitmap blendMask;
    private int maskTexture;
    /**
     * Set by setMaskBitmap so the next newTextureReady rebuilds the texture from the new bitmap.
     */
    private boolean maskDirty;
    /**
     * 1 gives the full dodge result, 0 gives the frame unchanged except that alpha is forced to 1.
     */
    float intensity = 1.0f;
    /**
     * -1 until initShaderHandles looks the uniform up.
     */
    private int intensityHandle = -1;

    public DodgeBlendFilter() {
        super(2);
    }

    public final void setMaskBitmap(Bitmap mask) {
        synchronized (getLockObject()) {
            blendMask = mask;
            maskDirty = true;
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        if (maskTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{maskTexture}, 0);
            maskTexture = 0;
        }
        // The bitmap given to setMaskBitmap is recycled here, so the caller must not use it after
        // destroy.
        if (blendMask != null && !blendMask.isRecycled()) {
            blendMask.recycle();
            blendMask = null;
        }
    }

    @Override
    protected final void initShaderHandles() {
        super.initShaderHandles();
        intensityHandle = GLES20.glGetUniformLocation(programHandle, "intensity");
    }

    @Override
    public final void newTextureReady(int textureId, a_2 source, boolean flag) {
        // The frame source is bound to slot 0 (inputImageTexture0) and this filter to slot 1 (the
        // mask); the binding is redone when fewer than two slots exist or another source now sends
        // frames.
        if (filterLocations.size() < 2 || !source.equals(filterLocations.get(0))) {
            clearRegisteredFilterLocations();
            registerFilterLocation(source, 0);
            registerFilterLocation(this, 1);
        }

        // The old texture is deleted before a new one is built, so at most one mask texture is
        // held at a time.
        if (maskTexture == 0 || maskDirty) {
            if (maskTexture != 0) {
                GLES20.glDeleteTextures(1, new int[]{maskTexture}, 0);
                maskTexture = 0;
            }
            maskTexture = e_2.a(blendMask);
            maskDirty = false;
        }

        // The mask goes in first, as if sent by this filter, and the frame last.
        super.newTextureReady(maskTexture, this, flag);
        super.newTextureReady(textureId, source, flag);
    }

    @Override
    protected final void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform1f(intensityHandle, intensity);
    }

    @Override
    public final void releaseFrameBuffer() {
        super.releaseFrameBuffer();
        // The bitmap is kept, so the next frame finds maskTexture at 0 and rebuilds the texture
        // from it.
        if (maskTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{maskTexture}, 0);
            maskTexture = 0;
        }
    }

    @Override
    protected final String getFragmentShader() {
        // The frame channel is divided by (1 - mask channel) and capped at 1, with 0 kept 0 and a
        // mask of 1 giving 1. For frame red 0.4 and mask red 0.5 the dodge gives 0.8, and
        // intensity 0.5 mixes this to 0.6.
        return "precision mediump float;\nuniform sampler2D inputImageTexture0;\nuniform sampler2D inputImageTexture1;\nuniform float intensity;\nvarying vec2 textureCoordinate;\nfloat dodgeColorChannel(float channel, float bg){\n       if(channel == 0.0 ){\n           return 0.0;\n       }else if(bg == 1.0){\n           return 1.0;\n       }else{\n           return min(1.0, channel/(1.0 - bg));\n       }\n }void main(){\n   vec4 color1 = texture2D(inputImageTexture0,textureCoordinate);\n   vec4 color2 = texture2D(inputImageTexture1,textureCoordinate);\n   vec4 dodgeColor = vec4(1.0);   dodgeColor.r = dodgeColorChannel(color1.r, color2.r);   dodgeColor.g = dodgeColorChannel(color1.g, color2.g);   dodgeColor.b = dodgeColorChannel(color1.b, color2.b);   dodgeColor.a = dodgeColorChannel(color1.a, color2.a);   gl_FragColor = vec4(mix(color1.rgb, dodgeColor.rgb, intensity), 1.0);\n}\n";
    }
}
