package com.talvetra.doki.filter.program

import android.opengl.GLES20
import android.text.TextUtils
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.filter.base.GlProgram
import com.talvetra.doki.media.entity.FaceParameter

/**
 * Adds the sparkle mask over the output texture, scaled by the intensity. It draws only while a
 * face is present and a mask has been given.
 */
class EyeSparkleProgram : GlProgram(2, 1) {
    private var faceParameter: FaceParameter? = null
    private var intensity = 0f
    private var intensityLocation = 0
    private var maskPath: String? = null
    private var maskTexture = 0

    fun setFaceParameter(faceParameter: FaceParameter?) {
        this.faceParameter = faceParameter
    }

    fun setIntensity(intensity: Float) {
        this.intensity = intensity
    }

    /** The mask image is decoded on the GL thread at the next draw. */
    fun loadMask(path: String) {
        if (maskPath != path) {
            maskPath = path
            if (maskTexture != 0) {
                GLES20.glDeleteTextures(1, intArrayOf(maskTexture), 0)
                maskTexture = 0
            }
        }
    }

    override fun isReady(): Boolean {
        return faceParameter != null && !TextUtils.isEmpty(maskPath)
    }

    override fun buildFragmentShader(): String {
        val sampler = getInputImageTextureUniformName()
        val coord = getVaryingTexCoordName()
        return """precision highp float;
uniform sampler2D ${sampler}0;
uniform sampler2D ${sampler}1;
uniform float intensity;
varying vec2 ${coord}0;
void main() {
    vec4 color = texture2D(${sampler}0, ${coord}0);
    vec4 sparkle = texture2D(${sampler}1, ${coord}0);
    gl_FragColor = vec4(color.rgb + sparkle.rgb * sparkle.a * intensity, color.a);
}"""
    }

    override fun queryLocations() {
        super.queryLocations()
        intensityLocation = GLES20.glGetUniformLocation(programId, "intensity")
    }

    override fun onBeforeDraw() {
        super.onBeforeDraw()
        if (maskTexture == 0 && !TextUtils.isEmpty(maskPath)) {
            val frameBuffer = FrameBuffer()
            ImageUtils.decodeMMCVImage(frameBuffer, maskPath)
            maskTexture = TextureHelper.bitmapToTexture(frameBuffer)
        }
        clearCoordinates()
        addCoordinate(NormalOverlayProgram.QUAD_VERTICES)
        addCoordinate(NormalOverlayProgram.QUAD_TEX_COORDS)
        clearTextures()
        addTexture(outputTextureId)
        addTexture(maskTexture)
    }

    override fun prepareDraw() {
        super.prepareDraw()
        GLES20.glUniform1f(intensityLocation, intensity)
    }

    override fun destroy() {
        super.destroy()
        maskTexture = 0
    }
}
