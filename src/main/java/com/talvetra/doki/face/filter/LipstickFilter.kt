/*
 * Recolours lips by looking each pixel up in a square 2D colour table. The result is blended in
 * through a mask that is weakened where a colour-burn of the green and blue channels is bright.
 * When the mouse value is positive, a fourth texture pulls the result back toward the original
 * frame. The setters only store values, and prepareDraw uploads them as uniforms on each draw,
 * using the locations that queryLocations resolved. setSize must be called before drawing, or the
 * table dimension and size stay at zero.
 */
package com.talvetra.doki.face.filter

import android.opengl.GLES20
import com.talvetra.doki.ShaderLibrary
import com.talvetra.doki.filter.base.GlProgram

class LipstickFilter : GlProgram(4, 3) {

    /**
     * Caps the uploaded intensity, so that setIntensity(1.0) reaches the shader as 0.8.
     */
    private val intensityScale = 0.8f

    /**
     * These names must match the uniform declarations in buildFragmentShader exactly.
     */
    private val intensityUniformName = "intensity"
    private val lutDimensionUniformName = "LUTDimension"
    private val widthUniformName = "width"
    private val heightUniformName = "height"
    private val mouseUniformName = "mouse"

    private var intensityLocation: Int = 0
    private var lutDimensionLocation: Int = 0
    private var widthLocation: Int = 0
    private var heightLocation: Int = 0
    private var mouseLocation: Int = 0

    // 浓度
    private var intensity: Float = 0f
    private var lutDimension: Int = 0
    private var lutWidth: Float = 0f
    private var lutHeight: Float = 0f
    private var mouse: Int = 0

    override fun buildFragmentShader(): String {
        // The lipstick weight is mask.r times one minus the twice-burned green/blue value, clamped
        // to 0..1 for mix; for example, mask.r of 1.0 and a burned value of 0.25 give 0.75. The
        // inner mask is read through the third coordinate set and sets how much of the original
        // colour comes back.
        return """
            precision highp float;
            uniform sampler2D ${inputImageTextureName()}0;
            uniform sampler2D ${inputImageTextureName()}1;
            uniform sampler2D ${inputImageTextureName()}2;
            uniform sampler2D ${inputImageTextureName()}3;
            varying vec2 ${varyingTexCoordName()}0;
            varying vec2 ${varyingTexCoordName()}1;
            varying vec2 ${varyingTexCoordName()}2;
            uniform float intensity;
            uniform int LUTDimension;
            uniform float width;
            uniform float height;
            uniform int mouse;

            ${ShaderLibrary.ShaderFunctions.baseFunctions()}
            ${ShaderLibrary.ShaderFunctions.lookupFunctions()}
            ${ShaderLibrary.ShaderFunctions.mathFunctions()}
            ${ShaderLibrary.ShaderFunctions.blendFunctions()}
            ${ShaderLibrary.ShaderFunctions.lightFunctions()}
            ${ShaderLibrary.ShaderFunctions.colorFunctions()}
            ${ShaderLibrary.ShaderFunctions.lutFunctions()}
            void main() {
                vec4 color = texture2D(${inputImageTextureName()}0, ${varyingTexCoordName()}0);
                vec4 mask = texture2D(${inputImageTextureName()}1, ${varyingTexCoordName()}1);
                vec4 lipColor = colorLookup2DSquareLUT(color, LUTDimension, intensity, ${inputImageTextureName()}2, width, height);
                vec4 gbColorBurn = colorBurnBlend(vec4(vec3(color.g), 1.0), vec4(vec3(color.b), 1.0));
                gbColorBurn = colorBurnBlend(gbColorBurn, gbColorBurn);
                vec4 lipStickColor = mix(color, lipColor, clamp(mask.r * (1.0 - gbColorBurn.r), 0.0, 1.0));
                if (mouse > 0) {
                    vec4 mask = texture2D(${inputImageTextureName()}3, ${varyingTexCoordName()}2);
                    gl_FragColor = mix(lipStickColor, color, mask.r);
                } else {
                    gl_FragColor = lipStickColor;
                }
            }
        """.trimIndent()
    }

    // 获取shader 的 locations
    override fun queryLocations() {
        super.queryLocations()
        intensityLocation = GLES20.glGetUniformLocation(programId, intensityUniformName)
        lutDimensionLocation = GLES20.glGetUniformLocation(programId, lutDimensionUniformName)
        widthLocation = GLES20.glGetUniformLocation(programId, widthUniformName)
        heightLocation = GLES20.glGetUniformLocation(programId, heightUniformName)
        mouseLocation = GLES20.glGetUniformLocation(programId, mouseUniformName)
    }

    // 绘制前的准备工作
    override fun prepareDraw() {
        super.prepareDraw()
        // The scale is applied at upload, so the stored intensity stays as the caller set it.
        GLES20.glUniform1f(intensityLocation, intensity * intensityScale)
        GLES20.glUniform1i(lutDimensionLocation, lutDimension)
        GLES20.glUniform1f(widthLocation, lutWidth)
        GLES20.glUniform1f(heightLocation, lutHeight)
        GLES20.glUniform1i(mouseLocation, mouse)
    }

    /**
     * Any positive value turns on the restore mask in the shader; zero or a negative value skips
     * it.
     */
    fun setMouse(mouse: Int) {
        this.mouse = mouse
    }

    fun setSize(width: Float, height: Float) {
        this.lutWidth = width
        this.lutHeight = height
        // the LUT dimension is the cube root of the LUT image's pixel count
        this.lutDimension = Math.round(Math.pow((width * height).toDouble(), 1.0 / 3.0)).toInt()
    }

    fun setIntensity(intensity: Float) {
        this.intensity = intensity
    }
}
