/*
 * Draws a shine overlay on each frame. An image file becomes a texture, its alpha is scaled by a
 * mask, and it is laid over the input with normal blending. setImagePath only records the path and
 * marks it dirty. The decode and upload happen later, in newTextureReady, before the base class
 * handles the frame. passShaderValues binds the current mask, the overlay and the previous mask to
 * units 1 to 3, so the shader can average two frames of mask.
 */
package com.talvetra.doki.hair;

import android.opengl.GLES20;

import com.core.glcore.cv.FaceDetectFilter;
import com.core.glcore.cv.FrameBuffer;
import com.core.glcore.cv.FrameResult;
import com.core.glcore.util.FileUtil;
import com.core.glcore.util.ImageUtils;
import com.core.glcore.util.TextureHelper;
import com.talvetra.doki.ShaderLibrary;

import project.android.imageprocessing.j.b_2;
import project.android.imageprocessing.l.a_2;

public class ShineHairFilter extends b_2 implements FaceDetectFilter {
    /**
     * Empty until setImagePath is called, and FileUtil.exist checks it before any load.
     */
    private String imagePath = "";
    /**
     * Cleared only after a decode, so a path whose file does not yet exist is retried on every
     * frame.
     */
    private boolean imageDirty = false;
    private int currentMaskTexture = 0;
    private int currentMaskLocation = 0;

    private int overlayTexture = 0;
    private int overlayLocation = 0;

    /**
     * Mask texture id bound on the previous draw; zero means there is none yet.
     */
    private int lastMaskTexture = 0;
    private int lastMaskLocation = 0;


    public void setImagePath(String path) {
        imagePath = path;
        imageDirty = true;
    }

    @Override
    public void setMMCVInfo(FrameResult faceDet) {
    }

    @Override
    public void destroy() {
        super.destroy();
        if (overlayTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{overlayTexture}, 0);
            overlayTexture = 0;
        }
        if (currentMaskTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{currentMaskTexture}, 0);
            currentMaskTexture = 0;
        }
        if (lastMaskTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{lastMaskTexture}, 0);
            lastMaskTexture = 0;
        }
    }

    @Override
    protected String getFragmentShader() {
        // Mask and overlay are sampled with y flipped (1.0 - y) relative to the input. The mask is
        // an equal average of the current and last masks: 1.0 and 0.0 give 0.5, which halves the
        // overlay alpha at that pixel.
        return "precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform sampler2D inputImageTexture3;\n" +
                "varying vec2 textureCoordinate;\n" +
                "\n" +
                ShaderLibrary.Companion.commonShader() +
                "\n" +
                ShaderLibrary.Companion.utilShader() +
                "\n" +
                ShaderLibrary.Companion.blendShader(true) +
                "\nvoid main() {\n" +
                "    vec4 inputColor = texture2D(inputImageTexture0, textureCoordinate);\n" +
                "    float currentMask = texture2D(inputImageTexture1, vec2(textureCoordinate.x, 1.0 - textureCoordinate.y)).r;\n" +
                "    float lastMask = texture2D(inputImageTexture3, vec2(textureCoordinate.x, 1.0 - textureCoordinate.y)).r;\n" +
                "    float mask = currentMask * 0.5 + lastMask * 0.5;\n" +
                "    vec4 overlayColor = texture2D(inputImageTexture2, vec2(textureCoordinate.x, 1.0 - textureCoordinate.y));\n" +
                "    overlayColor.a = overlayColor.a * mask;\n" +
                "    gl_FragColor = normalBlend(inputColor, overlayColor);\n" +
                "}\n";
    }

    @Override
    protected void initShaderHandles() {
        super.initShaderHandles();
        // Uses programHandle, so it must run after super.initShaderHandles().
        currentMaskLocation = GLES20.glGetUniformLocation(programHandle, "inputImageTexture1");
        overlayLocation = GLES20.glGetUniformLocation(programHandle, "inputImageTexture2");
        lastMaskLocation = GLES20.glGetUniformLocation(programHandle, "inputImageTexture3");
    }

    @Override
    public void newTextureReady(int texture, a_2 source, boolean newData) {
        if (imageDirty && FileUtil.exist(imagePath)) {
            FrameBuffer fb = new FrameBuffer();
            ImageUtils.decodeMMCVImage2(fb, imagePath);
            // The first load creates the texture; later path changes keep the same id and only
            // replace its data.
            if (overlayTexture == 0) {
                overlayTexture = TextureHelper.bitmapToTexture(fb);
            } else {
                TextureHelper.loadDataToTexture(overlayTexture, fb);
            }
            imageDirty = false;
        }
        super.newTextureReady(texture, source, newData);
    }

    @Override
    protected void passShaderValues() {
        super.passShaderValues();

        // On the first draw the current mask stands in for the last one, so the average equals the
        // current mask.
        if (lastMaskTexture == 0) {
            lastMaskTexture = currentMaskTexture;
        }
        // The units 1, 2 and 3 match the integers passed to glUniform1i; this class does not bind
        // unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, currentMaskTexture);
        GLES20.glUniform1i(currentMaskLocation, 1);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture);
        GLES20.glUniform1i(overlayLocation, 2);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lastMaskTexture);
        GLES20.glUniform1i(lastMaskLocation, 3);
        // Stored after binding, so the next draw samples this frame's mask as its last mask.
        lastMaskTexture = currentMaskTexture;
    }
}
