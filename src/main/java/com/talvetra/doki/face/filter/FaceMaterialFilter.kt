/*
 * Tints a face region by blending the current frame toward colours read from a lookup texture. The
 * blend is weighted per pixel by a second texture, the chosen colour's alpha and an adjustable
 * intensity. Callers set the image paths, the colour and the face parameter. On each draw,
 * onBeforeDraw creates the two textures if they do not exist yet and rebuilds the coordinate and
 * texture lists, and prepareDraw uploads the colour and intensity uniforms. isReady requires the
 * face parameter and both paths, and destroy frees the textures.
 */
package com.talvetra.doki.face.filter

import android.opengl.GLES20
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.filter.base.FaceParamReceiver
import com.talvetra.doki.filter.base.GlProgram
import com.talvetra.doki.filter.base.StrengthAdjustable
import com.talvetra.doki.media.entity.FaceParameter

class FaceMaterialFilter : GlProgram(3, 2), FaceParamReceiver, StrengthAdjustable {

    companion object {
        /**
         * These strings must match the uniform names declared in buildFragmentShader, because
         * queryLocations looks the locations up by name.
         */
        val colorUniformName = "color"
        val intensityUniformName = "intensity"
    }

    var colorLocation: Int = 0
    var intensityLocation: Int = 0
    /**
     * RGBA components in 0..1. The alpha component scales the blend weight, so an alpha of 0
     * leaves the frame unchanged.
     */
    var color: FloatArray = FloatArray(4)
    var intensity: Float = 0f
    var materialImagePath: String? = null
    var maskImagePath: String? = null

    private var faceParameter: FaceParameter? = null

    /**
     * GL_NONE (0) marks a texture that has not been created yet; both loadTextures and destroy
     * depend on this.
     */
    var materialTexture: Int = 0
    var maskTexture: Int = 0

    /**
     * Decodes an image only when its path is set and its texture is still GL_NONE. A path changed
     * after loading is therefore not picked up until destroy resets the handle. It is called from
     * onBeforeDraw, on the drawing path.
     */
    private fun loadTextures() {
        if (!materialImagePath.isNullOrEmpty() && (materialTexture == GLES20.GL_NONE)) {
            val frameBuffer = FrameBuffer()
            ImageUtils.decodeMMCVImage(frameBuffer, materialImagePath)
            materialTexture = TextureHelper.bitmapToTexture(frameBuffer)
        }

        if (!maskImagePath.isNullOrEmpty() && (maskTexture == GLES20.GL_NONE)) {
            val frameBuffer = FrameBuffer()
            ImageUtils.decodeMMCVImage(frameBuffer, maskImagePath)
            maskTexture = TextureHelper.bitmapToTexture(frameBuffer)
        }
    }

    override fun buildFragmentShader(): String {
        // The blend weight is the second texture's red channel times color.a times intensity; for
        // example 0.5 * 1.0 * 0.8 gives 0.4, a 40% move toward the looked-up colour. Each channel
        // reads the third texture with x taken from the chosen colour and y taken from the frame.
        // The formula (v * 255 + 0.5) / 256 lands on texel centres of a 256-wide axis, so v = 1.0
        // maps to about 0.998 and v = 0.0 to about 0.002.
        return """
            precision highp float;
            uniform sampler2D ${inputImageTextureName()}0;
            uniform sampler2D ${inputImageTextureName()}1;
            uniform sampler2D ${inputImageTextureName()}2;
            uniform vec4 color;
            uniform float intensity;
            varying vec2 ${varyingTexCoordName()}0;
            varying vec2 ${varyingTexCoordName()}1;
            void main(){
            	vec4 backgroundColor = texture2D(inputImageTexture0, ${varyingTexCoordName()}0);
            	vec4 materialColor = texture2D(inputImageTexture1, ${varyingTexCoordName()}1);
                vec4 srcColor = backgroundColor;
                float factor = materialColor.r * color.a * intensity;
                vec4 lutColor;
                lutColor.r = texture2D(${inputImageTextureName()}2, vec2((color.r * 255.0 + 0.5)/256.0, (srcColor.r * 255.0 + 0.5)/256.0)).r;
                lutColor.g = texture2D(${inputImageTextureName()}2, vec2((color.g * 255.0 + 0.5)/256.0, (srcColor.g * 255.0 + 0.5)/256.0)).g;
                lutColor.b = texture2D(${inputImageTextureName()}2, vec2((color.b * 255.0 + 0.5)/256.0, (srcColor.b * 255.0 + 0.5)/256.0)).b;
                lutColor.a = srcColor.a;
                gl_FragColor = vec4(mix(srcColor.rgb,lutColor.rgb,factor), srcColor.a);
            }
        """.trimIndent()
    }

    override fun queryLocations() {
        super.queryLocations()
        colorLocation = GLES20.glGetUniformLocation(programId, colorUniformName)
        intensityLocation = GLES20.glGetUniformLocation(programId, intensityUniformName)
    }

    override fun setFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun onBeforeDraw() {
        super.onBeforeDraw()
        loadTextures()
        // Both lists are cleared first so that entries from the previous frame do not build up.
        clearCoordinates()
        // faceParameter!! throws if setFaceParameter was never called, which isReady checks for.
        // The first three entries of faceArray137 become the coordinate sets.
        addCoordinate(faceParameter!!.faceArray137!![0])
        addCoordinate(faceParameter!!.faceArray137!![1])
        addCoordinate(faceParameter!!.faceArray137!![2])
        clearTextures()
        // Textures are added in this order: the current output, then the mask, then the material.
        addTexture(outputTextureId)
        addTexture(maskTexture)
        addTexture(materialTexture)
    }

    override fun prepareDraw() {
        super.prepareDraw()
        // Both values are read on every draw, so a change made through setStrength or to color
        // shows on the next frame.
        GLES20.glUniform1f(intensityLocation, intensity)
        GLES20.glUniform4f(colorLocation, color[0], color[1], color[2], color[3])
    }

    override fun isReady(): Boolean {
        return (faceParameter != null && !materialImagePath.isNullOrEmpty() && !maskImagePath.isNullOrEmpty())
    }

    override fun destroy() {
        super.destroy()
        // Resetting the handle to GL_NONE lets loadTextures create the texture again if the filter
        // draws after this.
        if (materialTexture != GLES20.GL_NONE) {
            GLES20.glDeleteTextures(1, intArrayOf(materialTexture), 0)
            materialTexture = GLES20.GL_NONE
        }
        if (maskTexture != GLES20.GL_NONE) {
            GLES20.glDeleteTextures(1, intArrayOf(maskTexture), 0)
            maskTexture = GLES20.GL_NONE
        }
    }

    /**
     * The value is stored unchanged and multiplied into the blend weight, so 0 turns the effect
     * off.
     */
    override fun setStrength(strength: Float) {
        this.intensity = strength
    }
}
