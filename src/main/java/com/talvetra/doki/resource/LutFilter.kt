/*
 * Applies a colour lookup table read from a file to each incoming frame, mixed by an adjustable
 * intensity. setLookupPath marks the table dirty, and the lookup image is then decoded and
 * uploaded as a texture inside the next newTextureReady. destroy deletes that texture. For each
 * frame the source is registered at location 0 and this filter at location 1, and the lookup
 * texture and then the source texture are forwarded to the superclass. The intensity uniform is
 * written whenever shader values are passed.
 */
package com.talvetra.doki.resource

import android.opengl.GLES20
import android.text.TextUtils
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.ShaderLibrary
import com.talvetra.doki.filter.base.StrengthAdjustable
import project.android.imageprocessing.j.j_2
import project.android.imageprocessing.l.a_2

open class LutFilter : j_2(2), StrengthAdjustable {
    companion object {
        /**
         * These names are used both in the shader text and in the uniform location lookup, so the
         * two stay consistent.
         */
        private var intensityUniformName = "intensity"
        private var hasMaskUniformName = "hasMask"

        @JvmStatic
        fun getIntensityUniformName(): String = intensityUniformName

        @JvmStatic
        fun getHasMaskUniformName(): String = hasMaskUniformName
    }

    private var lookupPath: String = ""
    private var textureId: Int = 0
    /**
     * Volatile, so a value written by setStrength on another thread is seen by the next
     * passShaderValues.
     */
    @Volatile
    private var intensity: Float = 1f
    private var intensityLocation: Int = 0
    private var lookupDirty: Boolean = false

    override fun destroy() {
        super.destroy()
        // A zero id means no lookup texture was created, so there is nothing to delete.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            textureId = 0
        }
    }

    override fun getFragmentShader(): String {
        return """precision lowp float;
uniform sampler2D inputImageTexture0;
uniform sampler2D inputImageTexture1;
uniform float $intensityUniformName;
uniform int $hasMaskUniformName;
varying vec2 textureCoordinate;
${ShaderLibrary.ShaderFunctions.lookupFunctionSource()}void main(){
   vec4 color = texture2D(inputImageTexture0,textureCoordinate);
   vec4 result = colorLookup2DSquareLUT(color, 64, $intensityUniformName, inputImageTexture1, 512.0, 512.0);
  gl_FragColor = result;
}
"""
    }

    override fun initShaderHandles() {
        super.initShaderHandles()
        intensityLocation = GLES20.glGetUniformLocation(programHandle, intensityUniformName)
    }

    override fun setStrength(strength: Float) {
        intensity = strength
    }

    override fun newTextureReady(texture: Int, source: a_2, newData: Boolean) {
        // Locations are rebuilt when fewer than two are registered or the source changed. For
        // example, after switching from source A to B, filterLocations[0] is still A, so the list
        // is cleared and refilled with B and this filter.
        if (filterLocations.size < 2 || source != filterLocations[0]) {
            clearRegisteredFilterLocations()
            registerFilterLocation(source, 0)
            registerFilterLocation(this, 1)
        }
        // Decoding happens only when a path is set and either no texture exists yet or
        // setLookupPath was called since the last decode.
        if (!TextUtils.isEmpty(lookupPath) && (textureId == 0 || lookupDirty)) {
            val frameBuffer = FrameBuffer()
            ImageUtils.decodeMMCVImage(frameBuffer, lookupPath)
            textureId = TextureHelper.bitmapToTexture(frameBuffer)
            lookupDirty = false
        }
        // Received textures are cleared so this frame's pair is collected again: the lookup
        // texture is delivered as coming from this filter before the source frame.
        texturesReceived.clear()
        super.newTextureReady(textureId, this, newData)
        super.newTextureReady(texture, source, newData)
    }

    override fun passShaderValues() {
        super.passShaderValues()
        // Defaults to 1. The value is passed as given, without clamping.
        GLES20.glUniform1f(intensityLocation, intensity)
    }

    fun setLookupPath(path: String) {
        // Only marks the table dirty. Decoding waits for the next newTextureReady.
        this.lookupPath = path
        lookupDirty = true
    }
}
