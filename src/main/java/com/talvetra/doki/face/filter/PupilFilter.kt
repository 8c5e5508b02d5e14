/*
 * Runs a shader pass over an eye region. The vertex stage forwards the position and two
 * texture-coordinate sets. The fragment stage compares the luminance of a blurred image with a
 * per-eye threshold to form a mask weight for mixing the original toward a second input. The only
 * uniform set from Kotlin is middleX, which is kept on a field and uploaded in prepareDraw after
 * queryLocations has looked it up.
 */
package com.talvetra.doki.face.filter

import android.opengl.GLES20
import com.talvetra.doki.filter.base.GlProgram

class PupilFilter : GlProgram(5, 2) {

    var middleXLocation: Int = 0
    /**
     * Written by callers and read once per draw in prepareDraw.
     */
    var middleX: Float = 0f

    override fun buildVertexShader(): String {
        return """
            attribute vec4 ${positionName()};
            attribute vec2 ${inputTexCoordName()}0;
            attribute vec2 ${inputTexCoordName()}1;
            varying vec2 ${varyingTexCoordName()}0;
            varying vec2 ${varyingTexCoordName()}1;
            void main() {
              ${varyingTexCoordName()}0 = ${inputTexCoordName()}0;
              ${varyingTexCoordName()}1 = ${inputTexCoordName()}1;
               gl_Position = ${positionName()};
            }

        """.trimIndent()
    }

    override fun buildFragmentShader(): String {
        // If coordinate set 0 has x below 0.5, the threshold is read at (0.5, 0.5); otherwise it
        // is read at (0.5, 1.5). Luminance uses the 0.299/0.587/0.114 weights. For example, a
        // blurred luminance of 0.20 minus a threshold of 0.18 is 0.02, which is under 0.03, so
        // maskS equals mask.r.
        return """
            precision mediump float;
            uniform sampler2D inputImageTexture0;//原图
            uniform sampler2D inputImageTexture1;//锐化，废弃。现在存sharpen
            uniform sampler2D inputImageTexture2;//mask     坐标不同
            uniform sampler2D inputImageTexture3;//blur
            uniform sampler2D inputImageTexture4;//pupilValue   坐标不同
            varying vec2 ${varyingTexCoordName()}0;//眼睛的区域
            varying vec2 ${varyingTexCoordName()}1;//对应三角剖分眼睛的区域
            void main(){
              vec4 color = texture2D(inputImageTexture0, ${varyingTexCoordName()}0);
              vec4 mask = texture2D(inputImageTexture2, ${varyingTexCoordName()}1);
              vec4 inputColor = texture2D(inputImageTexture1, ${varyingTexCoordName()}0);
              vec2 pupilValueCoordinate = ${varyingTexCoordName()}0.x < 0.5 ? vec2(0.5, 0.5): vec2(0.5, 1.5);
              float pupilValue = texture2D(inputImageTexture4, pupilValueCoordinate).r;
              vec4 blurColor = texture2D(inputImageTexture3, ${varyingTexCoordName()}0);
              const vec3 lumCoeff = vec3(0.299, 0.587, 0.114);
              float pupilMask = dot(blurColor.rgb, lumCoeff) - pupilValue;
              float maskS = mask.r * (pupilMask < 0.03 ? 1.0 : 0.0);
              vec4 resultColor = vec4(mix(color.rgb, inputColor.rgb, maskS), color.a);
              gl_FragColor = mask;
            }

        """.trimIndent()
    }

    override fun queryLocations() {
        super.queryLocations()
        middleXLocation = GLES20.glGetUniformLocation(programId, "middleX")
    }

    override fun prepareDraw() {
        super.prepareDraw()
        GLES20.glUniform1f(middleXLocation, middleX)
    }
}
