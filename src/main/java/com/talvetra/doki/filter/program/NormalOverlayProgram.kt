package com.talvetra.doki.filter.program

import com.talvetra.doki.filter.base.GlProgram

/**
 * Draws the output texture over the bound target on a full-screen quad; the caller sets blending
 * and the draw mode (a triangle strip).
 */
class NormalOverlayProgram : GlProgram(1, 1) {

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
        addTexture(outputTextureId)
    }
}
