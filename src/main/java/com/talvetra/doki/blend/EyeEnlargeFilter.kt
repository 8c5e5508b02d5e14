/*
 * Enlarges the eyes by resampling pixels inside an ellipse around each eye center, working in
 * pixel space. queryLocations looks up the uniforms by the companion key names, and prepareDraw
 * copies the public fields into them on every draw. Changed fields therefore take effect on the
 * next frame.
 */
package com.talvetra.doki.blend

import android.opengl.GLES20
import com.talvetra.doki.ShaderLibrary
import com.talvetra.doki.filter.base.GlProgram

/**
 * Enlarges both eyes by warping the texture inside an ellipse around each eye center.
 */
class EyeEnlargeFilter : GlProgram(1, 1) {

    /**
     * Uniform locations, filled by queryLocations and zero until then.
     */
    var textureSizeLoc: Int = 0
    var centerLeftLoc: Int = 0
    var centerRightLoc: Int = 0
    var radiusLeftLoc: Int = 0
    var radiusRightLoc: Int = 0
    var scaleLoc: Int = 0
    var rollLoc: Int = 0
    var eyeHeightLoc: Int = 0

    /**
     * The shader spells these names literally, so renaming a key without editing the shader makes
     * glGetUniformLocation return -1.
     */
    companion object {
        var textureSizeKey = "textureSize"
            private set
        var centerLeftKey = "centerLeft"
            private set
        var centerRightKey = "centerRight"
            private set
        var radiusLeftKey = "radiusLeft"
            private set
        var radiusRightKey = "radiusRight"
            private set
        var scaleKey = "scale"
            private set
        var rollKey = "roll"
            private set
        var eyeHeightKey = "eyeHeight"
            private set
    }

    /**
     * Refilled from width and height in prepareDraw; the shader multiplies texture coordinates by
     * it to get pixel positions.
     */
    var size: FloatArray = FloatArray(2)

    /**
     * Pixel positions, in the same space as the shader's textureCoordinate.
     */
    var leftCenter: FloatArray = FloatArray(2)

    var rightCenter: FloatArray = FloatArray(2)

    /**
     * In pixels; each eye's ellipse is given this radius and this radius times 1.1.
     */
    var radiusLeft: Float = 0f

    var radiusRight: Float = 0f

    /**
     * eyeHeight is added to scale on the second rotated axis only, so that axis shrinks more.
     */
    var scale: Float = 0f

    /**
     * Angle used both for the ellipse and for the warp axes.
     */
    var roll: Float = 0f

    var eyeHeight: Float = 0f


    /**
     * The left ellipse is tested first and returns on a hit, so the left eye wins where the two
     * overlap. Inside an ellipse, the offset from the center is rotated and scaled per axis by 1 -
     * |sdf| × (scale, eyeHeight + scale). It is then rotated back by the transpose. With sdf =
     * -0.5, scale = 0.2 and eyeHeight = 0.1, the factors are 0.9 and 0.85, so samples come from
     * nearer the center and the area is magnified.
     */
    override fun buildFragmentShader(): String {
        return "precision highp float;\n" +
                "uniform sampler2D ${TEXTURE_UNIFORM0}0;\n" +
                "varying vec2 ${VARYING_TEXCOORD_NAME}0;\n" +
                "uniform vec2 textureSize;\n" +
                "uniform vec2 centerLeft;\n" +
                "uniform vec2 centerRight;\n" +
                "uniform float radiusLeft;\n" +
                "uniform float radiusRight; \n" +
                "uniform float scale;\n" +
                "uniform float roll;\n" +
                "uniform float eyeHeight;\n" +
                "${ShaderLibrary.ShaderFunctions.rotationMatrixFunction()}\n" +
                "${ShaderLibrary.ShaderFunctions.ellipseSdfFunction()}\n" +
                "void main() {\n" +
                "    vec2 textureCoordinate = ${VARYING_TEXCOORD_NAME}0 * textureSize;\n" +
                "    mat2 rm = cxrotm(roll);\n" +
                "    float sdfLeft = cxSDFEclipse(textureCoordinate, centerLeft, radiusLeft * 1.1, radiusLeft, roll);\n" +
                "    if (sdfLeft < 0.0) {\n" +
                "        vec2 offset = textureCoordinate - centerLeft;\n" +
                "        offset = rm * offset;\n" +
                "        vec2 percent = 1.0 - abs(sdfLeft) * vec2(scale, eyeHeight + scale);\n" +
                "        offset *= percent;\n" +
                "        offset = offset * rm;\n" +
                "        gl_FragColor = texture2D(" +
                "${TEXTURE_UNIFORM0}0, (centerLeft + offset) / textureSize);\n" +
                "        return;\n" +
                "    }\n" +
                "    float sdfRight = cxSDFEclipse(textureCoordinate, centerRight, radiusRight * 1.1, radiusRight, roll);\n" +
                "    if (sdfRight < 0.0) {\n" +
                "        vec2 offset = textureCoordinate - centerRight;\n" +
                "        offset = rm * offset;\n" +
                "        vec2 percent = 1.0 - abs(sdfRight) * vec2(scale, eyeHeight + scale);\n" +
                "        offset *= percent;\n" +
                "        offset = offset * rm;\n" +
                "        gl_FragColor = texture2D(" +
                "${TEXTURE_UNIFORM0}0, (centerRight + offset) / textureSize);\n" +
                "        return;\n" +
                "    }\n" +
                "    gl_FragColor = texture2D(${TEXTURE_UNIFORM0}0, ${VARYING_TEXCOORD_NAME}0);\n" +
                "}"

    }

    /**
     * Must run after linking; glUniform calls on a -1 location are ignored.
     */
    override fun queryLocations() {
        super.queryLocations()
        textureSizeLoc = GLES20.glGetUniformLocation(program, textureSizeKey)
        centerLeftLoc = GLES20.glGetUniformLocation(program, centerLeftKey)
        centerRightLoc = GLES20.glGetUniformLocation(program, centerRightKey)
        radiusLeftLoc = GLES20.glGetUniformLocation(program, radiusLeftKey)
        radiusRightLoc = GLES20.glGetUniformLocation(program, radiusRightKey)
        scaleLoc = GLES20.glGetUniformLocation(program, scaleKey)
        rollLoc = GLES20.glGetUniformLocation(program, rollKey)
        eyeHeightLoc = GLES20.glGetUniformLocation(program, eyeHeightKey)
    }

    /**
     * glUniform writes to the program currently in use. Centers and radii must be in pixels of
     * this width and height.
     */
    override fun prepareDraw() {
        super.prepareDraw()

        size[0] = width.toFloat()
        size[1] = height.toFloat()
        GLES20.glUniform2f(textureSizeLoc, size[0], size[1])
        GLES20.glUniform2f(centerLeftLoc, leftCenter[0], leftCenter[1])
        GLES20.glUniform2f(centerRightLoc, rightCenter[0], rightCenter[1])
        GLES20.glUniform1f(radiusLeftLoc, radiusLeft)
        GLES20.glUniform1f(radiusRightLoc, radiusRight)
        GLES20.glUniform1f(scaleLoc, scale)
        GLES20.glUniform1f(rollLoc, roll)
        GLES20.glUniform1f(eyeHeightLoc, eyeHeight)
    }
}
