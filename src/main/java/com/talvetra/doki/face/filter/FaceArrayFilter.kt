/*
 * Copies the frame texture onto geometry taken from the face parameter's faceArray137, forcing
 * alpha to 1. The shader and the draw setup work only on what setFaceParameter supplied.
 */
package com.talvetra.doki.face.filter

import com.talvetra.doki.filter.base.FaceParamReceiver
import com.talvetra.doki.filter.base.GlProgram
import com.talvetra.doki.media.entity.FaceParameter

class FaceArrayFilter : GlProgram(1, 1), FaceParamReceiver {

    private var faceParameter: FaceParameter? = null


    override fun buildFragmentShader() = """precision highp float;
uniform sampler2D ${COMPANION.uniformInputTexture}0;
varying vec2 ${COMPANION.varyingTexCoord}0;
void main() {
    vec4 result = texture2D(${COMPANION.uniformInputTexture}0, ${COMPANION.varyingTexCoord}0);
    result.a = 1.0;
    gl_FragColor = result;
}
"""

    override fun setFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun onBeforeDraw() {
        super.onBeforeDraw()

        // Entries 0 and 1 become the first and second coordinate sets. When faceArray137 is null,
        // the previous coordinates and textures are kept.
        faceParameter!!.faceArray137?.let {

            clearCoordinates()
            addCoordinate(it[0])
            addCoordinate(it[1])

            clearTextures()
            addTexture(outputTextureId)
        }

    }

    /**
     * The !! in onBeforeDraw relies on this check having passed first.
     */
    override fun isReady(): Boolean {
        return faceParameter != null
    }


}
