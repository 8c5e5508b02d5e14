/*
 * Copies outputTextureId onto a full-screen quad without changing any pixel color.
 */
package com.talvetra.doki.face.filter

import com.talvetra.doki.filter.base.GlProgram

class PassthroughFilter : GlProgram(1, 1) {

    /**
     * Corners in clip space, ordered bottom-left, bottom-right, top-left, top-right. texCoords
     * lists the same corners, so texture (0,0) lands at the bottom-left.
     */
    val vertices = floatArrayOf(
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    )
    val texCoords = floatArrayOf(
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    )

    override fun buildFragmentShader(): String {
        return """precision highp float;
uniform sampler2D ${uniformTexture()}0;
varying vec2 ${varyingTexCoord()}0;
void main() {
    vec4 color = texture2D(${uniformTexture()}0, ${varyingTexCoord()}0);
    gl_FragColor = color;
}"""
    }

    override fun onBeforeDraw() {
        super.onBeforeDraw()
        // Both arrays and the texture are added again every frame after clearing.
        clearCoordinates()
        addCoordinate(vertices)
        addCoordinate(texCoords)
        clearTextures()
        addTexture(outputTextureId)
    }
}
