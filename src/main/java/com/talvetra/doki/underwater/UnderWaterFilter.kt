/*
 * A shader filter that gives an animated underwater look: it samples the input twice, with one
 * sample shifted for a colour fringe, then multiplies the result with an overlay image on a second
 * texture. initShaderHandles looks up the uniform locations, and passShaderValues pushes time,
 * fixed wave constants and the output size on every draw. The overlay is decoded and uploaded in
 * newTextureReady the first time overlayPath names an existing file, and destroy deletes its
 * texture. Time is measured in seconds from the filter's creation.
 */
package com.talvetra.doki.underwater

import android.opengl.GLES20
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.util.FileUtil
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.ShaderLibrary
import project.android.imageprocessing.j.b_2

class UnderWaterFilter : b_2() {
    override fun getFragmentShader(): String {
        // The source is built by concatenation with shared blend and premultiply helpers. In one
        // screen region main mirrors uv.y about reflactionY with a time-driven sine ripple and a
        // 0.01 offset; elsewhere it builds a light pattern in lightColor with a 0.005 offset. It
        // then overlay-blends the light and multiply-blends with the unpremultiplied overlay.
        return "#define F length(0.5 - fract(lightColor.xyw = lightColor.xyw * mat3(vec3(-2.0, -1.0, 2.0), vec3(3.0, -2.0, 1.0), vec3(1.0, 2.0, 2.0)) *" +
                "\n" +
                "precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float iTime;\n" +
                "uniform float scale;\n" +
                "uniform float speed;\n" +
                "uniform float frequency;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "const float angle = -0.785398163397448309615660845819875721;\n" +
                "\n" +
                ShaderLibrary.ShaderFunctions.blendFunctions() +
                "\n" +
                ShaderLibrary.ShaderFunctions.premultiplyFunctions() +
                "\n" +
                "void main() {\n" +
                "    vec2 R = vec2(width, height);\n" +
                "    vec2 U = vec2(textureCoordinate.x, 1.0 - textureCoordinate.y) * R;\n" +
                "    vec2 p = scale * (U + U / R) / R.y;\n" +
                "    float r = 0.5 * exp(1.0 * (0.5 - U.y / R.y));\n" +
                "    vec2 i = ceil(p);\n" +
                "    R = r * sin(iTime * speed + i.x * frequency + vec2(1.6, 0.0));\n" +
                "    float reflactionY = 0.25;\n" +
                "    float intensity;\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "    vec4 waterColor = vec4(1.0);\n" +
                "    vec4 lightColor = vec4(0.0);\n" +
                "    if ((p - R).y < 5.0) {\n" +
                "        float oy = 1.0 - uv.y;\n" +
                "        uv.y = 2.0 * reflactionY - (1.0 - uv.y);\n" +
                "        uv.y = uv.y + sin(1.0 / (oy - reflactionY) + iTime * 10.0) * 0.03;\n" +
                "        uv.y = 1.0 - uv.y;\n" +
                "        intensity = 0.01;\n" +
                "    } else {\n" +
                "        vec2 p = U;\n" +
                "        lightColor.xy = p * (sin(lightColor = vec4(iTime * 0.5)).w * 0.0 + 0.5) / 2e2;\n" +
                "        lightColor = pow(min(min(F.5)), F.4))), F.3))), 7.0) * 25.0 + vec4(0.0, 0.35, 0.5, 1.0);\n" +
                "        lightColor.a = 0.5;\n" +
                "        intensity = 0.005;\n" +
                "    };\n" +
                "    vec2 offset = intensity * vec2(cos(angle), sin(angle));\n" +
                "    vec4 cr = texture2D(inputImageTexture0, uv + offset);\n" +
                "    vec4 cga = texture2D(inputImageTexture0, uv);\n" +
                "    vec4 color = vec4(cr.r, cga.g, cga.b, 1.0) * waterColor;\n" +
                "    color = overlayBlend(color, lightColor);\n" +
                "    vec4 dst = unpremultiply(texture2D(inputImageTexture1, textureCoordinate));\n" +
                "    gl_FragColor = multiplyBlend(color, dst);\n" +
                "}\n"
    }

    /**
     * Valid only after initShaderHandles has run on the current program; for a name the program
     * does not use, glGetUniformLocation returns -1, and uniform calls with -1 are ignored.
     */
    private var overlayTextureHandle = 0
    private var iTimeHandle = 0
    private var scaleHandle = 0
    private var speedHandle = 0
    private var frequencyHandle = 0
    private var widthHandle = 0
    private var heightHandle = 0

    // Frame time in milliseconds; 0 means the current time is used instead.
    var startTime = 0L
    /**
     * Set by UnderWaterFilterGroup and read only while no overlay texture exists, so a change
     * after loading has no effect until destroy resets the texture.
     */
    var overlayPath = ""
    /**
     * 0 means not loaded; otherwise a GL texture name owned and deleted by this filter.
     */
    private var overlayTexture = 0

    private val timeUniformName = "iTime"
    private val scaleUniformName = "scale"
    private val speedUniformName = "speed"
    private val frequencyUniformName = "frequency"

    private val widthUniformName = "width"
    private val heightUniformName = "height"

    /**
     * Origin for iTime, fixed when the filter is constructed.
     */
    private val createTime = System.currentTimeMillis()

    override fun initShaderHandles() {
        super.initShaderHandles()
        overlayTextureHandle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture1")
        iTimeHandle = GLES20.glGetUniformLocation(programHandle, timeUniformName)
        scaleHandle = GLES20.glGetUniformLocation(programHandle, scaleUniformName)
        speedHandle = GLES20.glGetUniformLocation(programHandle, speedUniformName)
        frequencyHandle = GLES20.glGetUniformLocation(programHandle, frequencyUniformName)
        widthHandle = GLES20.glGetUniformLocation(programHandle, widthUniformName)
        heightHandle = GLES20.glGetUniformLocation(programHandle, heightUniformName)
    }

    override fun destroy() {
        super.destroy()
        // Only deletes a texture that was created; resetting to 0 allows a reload on the next
        // frame.
        if (overlayTexture != 0) {
            val texToDelete = intArrayOf(overlayTexture)
            GLES20.glDeleteTextures(1, texToDelete, 0)
            overlayTexture = 0
        }
    }

    override fun passShaderValues() {
        super.passShaderValues()
        if (overlayTexture != 0) {
            // Puts the overlay on texture unit 1 and points the inputImageTexture1 sampler there.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture)
            GLES20.glUniform1i(overlayTextureHandle, 1)
        }
        // For example, a startTime 2500 ms after createTime gives iTime 2.5.
        if (startTime == 0L) {
            GLES20.glUniform1f(iTimeHandle, (System.currentTimeMillis() - createTime) / 1000f)
        } else {
            GLES20.glUniform1f(
                iTimeHandle,
                (startTime - createTime) / 1000f
            )
        }
        // Fixed values for the shader's wave scale, speed and frequency; width and height give it
        // the output size in pixels for its coordinate math.
        GLES20.glUniform1f(scaleHandle, 20f)
        GLES20.glUniform1f(speedHandle, 4f)
        GLES20.glUniform1f(frequencyHandle, 0.05f)
        GLES20.glUniform1f(widthHandle, width.toFloat())
        GLES20.glUniform1f(heightHandle, height.toFloat())
    }

    override fun newTextureReady(texture: Int, source: project.android.imageprocessing.l.a_2?, newData: Boolean) {
        // Checked on every incoming frame, but it loads at most once while overlayTexture stays
        // nonzero; if the file is missing, the check repeats on the next frame.
        if (overlayTexture == 0 && FileUtil.exist(overlayPath)) {
            val buffer = FrameBuffer()
            ImageUtils.decodeMMCVImage(buffer, overlayPath)
            overlayTexture = TextureHelper.bitmapToTexture(buffer)
        }
        super.newTextureReady(texture, source, newData)
    }
}
