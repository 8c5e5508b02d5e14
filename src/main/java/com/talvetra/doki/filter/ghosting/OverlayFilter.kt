/*
 * Blends three image files from an overlays folder onto the input frame: one with overlayBlend,
 * then two with softLightBlend, each applied to the previous result. setPaths chooses the folder
 * and clears loaded state, newTextureReady creates textures from files that exist, and
 * passShaderValues binds them with three alpha values only once all three are ready. setAlphas may
 * be called at any time; its values reach the shader on the next passShaderValues that finds every
 * texture loaded.
 */
package com.talvetra.doki.filter.ghosting

import android.opengl.GLES20
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.util.FileUtil
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.ShaderLibrary
import project.android.imageprocessing.j.b_2
import project.android.imageprocessing.l.a_2
import java.io.File

// Blends an overlay texture and two soft-light textures over the input frame
class OverlayFilter : b_2() {
    /**
     * Locations of the float uniforms that replace the alpha of each sampled texture.
     */
    private var overlayAlphaHandle = 0
    private var noiseAlphaHandle = 0
    private var underlayAlphaHandle = 0

    private var overlayReady = false
    private var overlayTexture = 0
    private var overlayTextureHandle = 0

    /**
     * The first soft-light file goes to inputImageTexture2, whose location is kept in
     * noiseTextureHandle and whose alpha comes from noiseAlpha.
     */
    private var softLightReady1 = false
    private var softLightTexture1 = 0
    private var noiseTextureHandle = 0

    /**
     * The second soft-light file goes to inputImageTexture3, with alpha from underlayAlpha.
     */
    private var softLightReady2 = false
    private var softLightTexture2 = 0
    private var softLightTextureHandle = 0

    /**
     * Stored by setAlphas and sent to the shader only from passShaderValues; all start at 0.
     */
    private var overlayAlphaValue = 0.0f
    private var noiseAlphaValue = 0.0f
    private var underlayAlphaValue = 0.0f

    private val overlayAlphaUniform = "overlayAlpha"
    private val noiseAlphaUniform = "noiseAlpha"
    private val underlayAlphaUniform = "underlayAlpha"

    private var overlayPath:String = ""
    private var softLightPath1:String = ""
    private var softLightPath2:String = ""

    /**
     * Only stores the values; no GL call is made here.
     */
    fun setAlphas(overlayAlpha: Float, noiseAlpha: Float, underlayAlpha: Float) {
        overlayAlphaValue = overlayAlpha
        noiseAlphaValue = noiseAlpha
        underlayAlphaValue = underlayAlpha
    }

    /**
     * Zeroing the texture names makes newTextureReady load from the new folder on its next call,
     * and clearing the flags stops passShaderValues from binding anything until all three have
     * loaded again.
     */
    fun setPaths(path:String){
        overlayReady = false
        softLightReady1 = false
        softLightReady2 = false
        overlayPath = path + File.separator + "overlays/1.Overlay.png"
        softLightPath1 = path + File.separator + "overlays/2.SoftLight.png"
        softLightPath2 = path + File.separator + "overlays/3.SoftLight.png"
        overlayTexture = 0
        softLightTexture1 = 0
        softLightTexture2 = 0
    }

    /**
     * Deletes each texture on its own and zeros its name, then clears the flags, so a later
     * newTextureReady reloads from the stored paths.
     */
    override fun destroy() {
        super.destroy()
        if (overlayTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(overlayTexture), 0)
            overlayTexture = 0
        }
        if (softLightTexture1 != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(softLightTexture1), 0)
            softLightTexture1 = 0
        }
        if (softLightTexture2 != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(softLightTexture2), 0)
            softLightTexture2 = 0
        }
        overlayReady = false
        softLightReady1 = false
        softLightReady2 = false
    }

    /**
     * GLSL needs a function defined before any call to it, so the ShaderLibrary pieces are joined
     * ahead of main and their order matters when adding more. Each texture's own alpha is
     * overwritten by a uniform before blending, so the file's alpha channel is not used, and the
     * three blends run in a fixed order, each on the output of the one before.
     */
    override fun getFragmentShader(): String {
        return "precision highp float;\n" +
        "uniform sampler2D inputImageTexture0;\n" +
        "uniform sampler2D inputImageTexture1;\n" +
        "uniform sampler2D inputImageTexture2;\n" +
        "uniform sampler2D inputImageTexture3;\n" +
        "varying vec2 textureCoordinate;\n" +
        "uniform float overlayAlpha;\n" +
        "uniform float noiseAlpha;\n" +
        "uniform float underlayAlpha;\n\n" +
        ShaderLibrary.ShaderFunctions.blendUtilsShader() +"\n" +
        ShaderLibrary.ShaderFunctions.colorSpaceShader() +"\n" +
        ShaderLibrary.ShaderFunctions.hslConversionShader() +"\n" +
        ShaderLibrary.ShaderFunctions.saturationShader() +"\n" +
        ShaderLibrary.ShaderFunctions.luminosityShader() +"\n" +
        ShaderLibrary.ShaderFunctions.overlayChannelShader() +"\n" +
        ShaderLibrary.ShaderFunctions.softLightChannelShader() +"\n" +
        ShaderLibrary.ShaderFunctions.overlayBlendShader() +"\n" +
        ShaderLibrary.ShaderFunctions.softLightBlendShader() +"\n" +
        "void main() {\n" +
        "    vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n" +
        "    vec4 overlayColor = texture2D(inputImageTexture1, textureCoordinate);\n" +
        "    vec4 noiseColor = texture2D(inputImageTexture2, textureCoordinate);\n" +
        "    vec4 softlightColor = texture2D(inputImageTexture3, textureCoordinate);\n" +
        "    overlayColor.a = overlayAlpha;\n" +
        "    noiseColor.a = noiseAlpha;\n" +
        "    softlightColor.a = underlayAlpha;\n" +
        "    color = overlayBlend(color, overlayColor);\n" +
        "    color = softLightBlend(color, noiseColor);\n" +
        "    color = softLightBlend(color, softlightColor);\n" +
        "    gl_FragColor = color;\n" +
        "}\n"
    }

    /**
     * The three sampler names must line up with the units passShaderValues uses: 1 overlay, 2
     * first soft light, 3 second soft light.
     */
    override fun initShaderHandles() {
        super.initShaderHandles()
        overlayTextureHandle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture1")
        noiseTextureHandle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture2")
        softLightTextureHandle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture3")
        overlayAlphaHandle = GLES20.glGetUniformLocation(programHandle, overlayAlphaUniform)
        noiseAlphaHandle = GLES20.glGetUniformLocation(programHandle, noiseAlphaUniform)
        underlayAlphaHandle =
            GLES20.glGetUniformLocation(programHandle, underlayAlphaUniform)
    }

    /**
     * A texture is made only while its name is 0 and its file exists; a missing file is checked
     * again on each call, and an existing texture is kept until setPaths or destroy clears it.
     * Loading finishes before the call is passed to the superclass.
     */
    override fun newTextureReady(i: Int, textureSource: a_2?, b: Boolean) {
        if(overlayTexture == 0 && FileUtil.exist(overlayPath)) {
            var mBitmap = FrameBuffer()
            ImageUtils.decodeMMCVImage(mBitmap, overlayPath)
            overlayTexture = TextureHelper.bitmapToTexture(mBitmap)
            overlayReady = true
        }

        if(softLightTexture1 == 0 && FileUtil.exist(softLightPath1)) {
            var mBitmap = FrameBuffer()
            ImageUtils.decodeMMCVImage(mBitmap, softLightPath1)
            softLightTexture1 = TextureHelper.bitmapToTexture(mBitmap)
            softLightReady1 = true
        }
        if(softLightTexture2 == 0 && FileUtil.exist(softLightPath2)) {
            var mBitmap = FrameBuffer()
            ImageUtils.decodeMMCVImage(mBitmap, softLightPath2)
            softLightTexture2 = TextureHelper.bitmapToTexture(mBitmap)
            softLightReady2 = true
        }

        super.newTextureReady(i, textureSource, b)
    }

    /**
     * All three textures must be ready; if any is missing, none of the extra samplers or alphas
     * are set for this pass.
     */
    override fun passShaderValues() {
        super.passShaderValues()
        if(overlayReady && softLightReady1 && softLightReady2) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture)
            GLES20.glUniform1i(overlayTextureHandle, 1)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, softLightTexture1)
            GLES20.glUniform1i(noiseTextureHandle, 2)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, softLightTexture2)
            GLES20.glUniform1i(softLightTextureHandle, 3)

            // Sent on every such pass, so a change from setAlphas shows up on the next pass.
            GLES20.glUniform1f(overlayAlphaHandle, overlayAlphaValue)
            GLES20.glUniform1f(noiseAlphaHandle, noiseAlphaValue)
            GLES20.glUniform1f(underlayAlphaHandle, underlayAlphaValue)
        }
    }
}
