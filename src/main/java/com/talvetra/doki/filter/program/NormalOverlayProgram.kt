package com.talvetra.doki.filter.program

import com.talvetra.doki.filter.base.GlProgram

/**
 * Draws the output texture over the bound target on a full-screen quad; the caller sets blending
 * and the draw mode (a triangle strip). Subclasses draw another texture the same way.
 */
open class NormalOverlayProgram : GlProgram(1, 1) {

    /** The texture laid over the quad. */
    protected open fun overlayTexture(): Int = outputTextureId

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
        addCoordinate(QUAD_VERTICES)
        addCoordinate(QUAD_TEX_COORDS)
        clearTextures()
        addTexture(overlayTexture())
    }

    companion object {
        /** A full-screen quad as a triangle strip, and its texture coordinates. */
        val QUAD_VERTICES = floatArrayOf(
                -1.0f, -1.0f,
                1.0f, -1.0f,
                -1.0f, 1.0f,
                1.0f, 1.0f
        )
        val QUAD_TEX_COORDS = floatArrayOf(
                0.0f, 0.0f,
                1.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f
        )
    }
}
