/*
 * Pulls the red and blue channels of three moved copies of the input frame apart and mixes each
 * onto the frame. The weight is the inverted mask red times a factor that fades with distance from
 * the middle of the texture. setPath names the folder, newTextureReady loads the mask once, and
 * passShaderValues binds it and sets center and ratio only after the mask has loaded.
 */
package com.talvetra.doki.filter.ghosting

import android.opengl.GLES20
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.util.FileUtil
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import project.android.imageprocessing.j.b_2
import project.android.imageprocessing.l.a_2
import java.io.File

// Mixes RGB-shifted copies of the frame, weighted by the inverted mask2.png
class RgbShiftMaskFilter : b_2() {
    private var maskReady = false
    private var maskTexture = 0
    private var maskTextureHandle = 0

    private var centerHandle: Int = 0
    private var ratioHandle: Int = 0

    private val centerName = "center"
    private val ratioName = "ratio"

    private var maskPath: String = ""

    /**
     * Only stores the path; an already loaded mask stays in use until destroy clears maskTexture.
     */
    fun setPath(path: String) {
        maskPath = path + File.separator + "mask2.png"
    }

    /**
     * Zeroing maskTexture and the flag lets newTextureReady load the file again on its next call.
     */
    override fun destroy() {
        super.destroy()
        if (maskTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(maskTexture), 0)
            maskTexture = 0
        }
        maskReady = false
    }

    /**
     * maskColor is 1 minus the mask red at the pixel, so white mask areas keep the frame and black
     * areas take the most of each copy. With center (0.5, 0.5) and ratio 0, each copy is sampled
     * at textureCoordinate minus its offset from center, so the first reads at textureCoordinate +
     * (0.07, 0.1). Intensities 0.02, 0.005 and 0.01 set how far red and blue split in each copy.
     */
    override fun getFragmentShader(): String {
        return ("precision highp float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "uniform sampler2D inputImageTexture1;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform vec2 center;\n"
                + "uniform float ratio;\n\n"
                + getRgbShiftShader() + "\n"
                + "void main() {\n"
                + "    vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n"
                + "    float maskColor = 1.0 - texture2D(inputImageTexture1, textureCoordinate).r;\n"
                + "    vec2 newPoint = center + vec2(-0.07, -0.1);\n"
                + "    color = mappingWithRGBShifting(inputImageTexture0, 0.02, maskColor, textureCoordinate, color, newPoint, center, 1.0, ratio);\n"
                + "    newPoint = center + vec2(0.05, -0.04);\n"
                + "    color = mappingWithRGBShifting(inputImageTexture0, 0.005, maskColor, textureCoordinate, color, newPoint, center, 1.0, ratio);\n"
                + "    newPoint = center + vec2(-0.03, 0.08);\n"
                + "    color = mappingWithRGBShifting(inputImageTexture0, 0.01, maskColor, textureCoordinate, color, newPoint, center, 1.0, ratio);\n"
                + "    gl_FragColor = color;\n"
                + "}\n")
    }

    override fun initShaderHandles() {
        super.initShaderHandles()
        maskTextureHandle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture1")
        centerHandle = GLES20.glGetUniformLocation(programHandle, centerName)
        ratioHandle = GLES20.glGetUniformLocation(programHandle, ratioName)
    }

    /**
     * The mask is created only while maskTexture is 0 and the file exists, and before the call
     * reaches the superclass.
     */
    override fun newTextureReady(i: Int, textureSource: a_2?, b: Boolean) {
        if (maskTexture == 0 && FileUtil.exist(maskPath)) {
            var mBitmap = FrameBuffer()
            ImageUtils.decodeMMCVImage(mBitmap, maskPath)
            maskTexture = TextureHelper.bitmapToTexture(mBitmap)
            maskReady = true
        }
        super.newTextureReady(i, textureSource, b)
    }

    /**
     * Without the mask, nothing beyond the superclass values is set for this pass.
     */
    override fun passShaderValues() {
        super.passShaderValues()
        if (!maskReady) {
            return
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture)
        GLES20.glUniform1i(maskTextureHandle, 1)
        GLES20.glUniform2f(centerHandle, 0.5f, 0.5f)
        GLES20.glUniform1f(ratioHandle, 0.0f)
    }

    /**
     * Red is read at Pos + offset, blue at Pos - offset, green and alpha at Pos. The offset has
     * length intensity along the constant angle: intensity 0.02 gives about (0.0141, -0.0141). d
     * is 1 where Pos is the texture middle and 0 at distance 0.5 from it; for Pos (0.5, 0.75) d is
     * 0.5, and a mask weight of 0.8 then gives a mix of 0.4, capped by fAplha.
     */
    private fun getRgbShiftShader(): String {
        return ("vec4 mappingWithRGBShifting(sampler2D inputTexture, float intensity, float backgroundMask, vec2 textureCoordinate, "
                + "               vec4 strColor, vec2 point, vec2 center, float fAplha, float ra) {\n"
                + "   const float angle = -.785398163397448309615660845819875721;\n"
                + "   vec2 dir = point - textureCoordinate;\n"
                + "   vec2 Pos = center - dir;\n"
                + "   Pos -= dir * ra;\n"
                + "   vec2 offset = intensity * vec2(cos(angle), sin(angle));\n"
                + "   vec4 cr = texture2D(inputTexture, Pos + offset);\n"
                + "   vec4 cga = texture2D(inputTexture, Pos);\n"
                + "   vec4 cb = texture2D(inputTexture, Pos - offset);\n"
                + "   vec4 endColor = vec4(cr.r, cga.g, cb.b, cga.a);\n"
                + "   float d = (1.0 - (distance(Pos, vec2(0.5, 0.5)) * 2.0));\n"
                + "   strColor = mix(strColor, endColor, min(backgroundMask * d, fAplha));\n"
                + "   return strColor;\n"
                + "}\n")
    }
}
