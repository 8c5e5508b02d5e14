package com.talvetra.doki.filter.program

import com.talvetra.doki.filter.base.GlProgram

/**
 * Lip colour pass: lays the texture made by the lips mask stage over the output on a full-screen
 * quad. It draws only while enabled and once it has a texture.
 */
class LipsProgram : GlProgram(1, 1) {
    private var textureId = 0

    private val vertices = floatArrayOf(
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    )
    private val texCoords = floatArrayOf(
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    )

    init {
        drawMode = android.opengl.GLES20.GL_TRIANGLE_STRIP
    }

    fun setTextureId(textureId: Int) {
        this.textureId = textureId
    }

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }

    override fun isReady(): Boolean {
        return enabled && textureId != 0
    }

    override fun buildFragmentShader(): String {
        return """precision highp float;
uniform sampler2D ${getInputImageTextureUniformName()}0;
varying vec2 ${getVaryingTexCoordName()}0;
void main() {
    gl_FragColor = texture2D(${getInputImageTextureUniformName()}0, ${getVaryingTexCoordName()}0);
}"""
    }

    override fun onBeforeDraw() {
        super.onBeforeDraw()
        clearCoordinates()
        addCoordinate(vertices)
        addCoordinate(texCoords)
        clearTextures()
        addTexture(textureId)
    }
}
