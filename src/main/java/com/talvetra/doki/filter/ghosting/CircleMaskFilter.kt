/*
 * Draws the input frame, then mixes four moved copies of it over itself, each weighted by the red
 * channel of its own mask image. setPaths names a directory holding mask1.png to mask4.png, and
 * newTextureReady turns each existing file into a GL texture once. passShaderValues binds all four
 * masks with fixed uniform values only when every mask has loaded. In the shader, getPoint rotates
 * a point around a circle centre and mapping moves the sampling position by that point, so each
 * mask gets its own angle; destroy deletes the textures and clears the flags so the next
 * newTextureReady loads them again.
 */
package com.talvetra.doki.filter.ghosting

import android.opengl.GLES20
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.util.FileUtil
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import project.android.imageprocessing.j.b_2
import project.android.imageprocessing.l.a_2
import java.io.File

// Mixes four masked, rotated copies of the frame around a circle
class CircleMaskFilter : b_2() {
    /**
     * Each flag turns true only when its mask texture is created; passShaderValues binds nothing
     * extra until all four are true.
     */
    private var mask1Ready = false
    private var mask2Ready = false
    private var mask3Ready = false
    private var mask4Ready = false

    /**
     * GL texture name for mask1, 0 while not loaded; newTextureReady loads only while it is 0. The
     * matching handle is the sampler location of inputImageTexture1.
     */
    private var mask1Texture = 0
    private var mask1Handle = 0

    private var mask2Texture = 0
    private var mask2Handle = 0

    private var mask3Texture = 0
    private var mask3Handle = 0

    private var mask4Texture = 0
    private var mask4Handle = 0

    /**
     * Uniform locations filled by initShaderHandles; each is -1 if the program has no active
     * uniform of that name, and GL ignores uniform calls at location -1.
     */
    private var textureIndexHandle: Int = 0
    private var pointHandle: Int = 0
    private var centerHandle: Int = 0
    private var circleHandle: Int = 0
    private var speedHandle: Int = 0
    private var ratioHandle: Int = 0
    private var dirHandle: Int = 0
    private var modHandle: Int = 0

    /**
     * These strings must match the uniform names in getFragmentShader exactly, including the
     * capital in Mod.
     */
    private val textureIndexName = "textureIndex"
    private val pointName = "point"
    private val centerName = "center"
    private val circleName = "circle"
    private val speedName = "speed"
    private val ratioName = "ratio"
    private val dirName = "dir"
    private val modName = "Mod"

    private var mask1Path: String = ""
    private var mask2Path: String = ""
    private var mask3Path: String = ""
    private var mask4Path: String = ""

    /**
     * Only stores the four file paths. Textures already created stay in use, because
     * newTextureReady loads only where the texture name is still 0, so new paths take effect after
     * destroy.
     */
    fun setPaths(path: String) {
        mask1Path = path + File.separator + "mask1.png"
        mask2Path = path + File.separator + "mask2.png"
        mask3Path = path + File.separator + "mask3.png"
        mask4Path = path + File.separator + "mask4.png"
    }

    override fun destroy() {
        super.destroy()
        // One call deletes all four names when any is set; GL skips names that are 0, so a partly
        // loaded set needs no separate checks.
        if (mask1Texture != 0 || mask2Texture != 0 || mask3Texture != 0 || mask4Texture != 0) {
            GLES20.glDeleteTextures(
                4,
                intArrayOf(mask1Texture, mask2Texture, mask3Texture, mask4Texture),
                0
            )
            mask1Texture = 0
            mask2Texture = 0
            mask3Texture = 0
            mask4Texture = 0
        }

        // Clearing the flags keeps passShaderValues from binding deleted textures until
        // newTextureReady creates them again.
        mask1Ready = false
        mask2Ready = false
        mask3Ready = false
        mask4Ready = false
    }

    /**
     * Mask samplers are not used in unit order: the 40 degree copy uses inputImageTexture3
     * (mask3), then 350 uses mask1, 140 mask2 and 250 mask4. Each mapping call mixes onto the
     * colour returned by the one before, so later copies are drawn over earlier ones, and the 0.9
     * cap keeps at least a tenth of the colour underneath at each step.
     */
    override fun getFragmentShader(): String {
        return "precision highp float;\n" +
        "uniform sampler2D inputImageTexture0;\n" +
        "uniform sampler2D inputImageTexture1;\n" +
        "uniform sampler2D inputImageTexture2;\n" +
        "uniform sampler2D inputImageTexture3;\n" +
        "uniform sampler2D inputImageTexture4;\n" +
        "varying vec2 textureCoordinate;\n" +
        "uniform int textureIndex;\n" +
        "uniform vec2 point;\n" +
        "uniform vec2 center;\n" +
        "uniform vec2 circle;\n" +
        "uniform float speed;\n" +
        "uniform float ratio;\n" +
        "uniform float dir;\n" +
        "uniform int Mod;\n\n" +
        getPointShader() + "\n" +
        getMappingShader() + "\n" +
        "void main() {\n" +
        "    vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n" +
        "    vec2 newPoint = getPoint(point, circle, speed, 40.0, textureIndex, Mod, dir);\n" +
        "    color = mapping(inputImageTexture0, inputImageTexture3, textureCoordinate, color, newPoint, center, 0.9, ratio);\n" +
        "    newPoint = getPoint(point, circle, speed, 350.0, textureIndex, Mod, dir);\n" +
        "    color = mapping(inputImageTexture0, inputImageTexture1, textureCoordinate, color, newPoint, center, 0.9, ratio);\n" +
        "    newPoint = getPoint(point, circle, speed, 140.0, textureIndex, Mod, dir);\n" +
        "    color = mapping(inputImageTexture0, inputImageTexture2, textureCoordinate, color, newPoint, center, 0.9, ratio);\n" +
        "    newPoint = getPoint(point, circle, speed, 250.0, textureIndex, Mod, dir);\n" +
        "    color = mapping(inputImageTexture0, inputImageTexture4, textureCoordinate, color, newPoint, center, 0.9, ratio);\n" +
        "    gl_FragColor = color;\n" +
        "}\n"
    }

    /**
     * Runs after super.initShaderHandles and reads programHandle; samplers are looked up by name,
     * so renaming one in the shader needs the same change here.
     */
    override fun initShaderHandles() {
        super.initShaderHandles()
        mask1Handle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture1")
        mask2Handle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture2")
        mask3Handle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture3")
        mask4Handle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture4")
        textureIndexHandle = GLES20.glGetUniformLocation(programHandle, textureIndexName)
        pointHandle = GLES20.glGetUniformLocation(programHandle, pointName)
        centerHandle = GLES20.glGetUniformLocation(programHandle, centerName)
        circleHandle = GLES20.glGetUniformLocation(programHandle, circleName)
        speedHandle = GLES20.glGetUniformLocation(programHandle, speedName)
        ratioHandle = GLES20.glGetUniformLocation(programHandle, ratioName)
        dirHandle = GLES20.glGetUniformLocation(programHandle, dirName)
        modHandle = GLES20.glGetUniformLocation(programHandle, modName)
    }

    /**
     * Loads each mask lazily: a texture is created only while its name is 0 and its file exists,
     * so a missing file is checked again on every call and a loaded one is never decoded again.
     * Each file is decoded into a FrameBuffer and uploaded with TextureHelper before the call goes
     * on to the superclass.
     */
    override fun newTextureReady(i: Int, textureSource: a_2?, b: Boolean) {
        if (mask1Texture == 0 && FileUtil.exist(mask1Path)) {
            var mBitmap = FrameBuffer()
            ImageUtils.decodeMMCVImage(mBitmap, mask1Path)
            mask1Texture = TextureHelper.bitmapToTexture(mBitmap)
            mask1Ready = true
        }

        if (mask2Texture == 0 && FileUtil.exist(mask2Path)) {
            var mBitmap = FrameBuffer()
            ImageUtils.decodeMMCVImage(mBitmap, mask2Path)
            mask2Texture = TextureHelper.bitmapToTexture(mBitmap)
            mask2Ready = true
        }
        if (mask3Texture == 0 && FileUtil.exist(mask3Path)) {
            var mBitmap = FrameBuffer()
            ImageUtils.decodeMMCVImage(mBitmap, mask3Path)
            mask3Texture = TextureHelper.bitmapToTexture(mBitmap)
            mask3Ready = true
        }
        if (mask4Texture == 0 && FileUtil.exist(mask4Path)) {
            var mBitmap = FrameBuffer()
            ImageUtils.decodeMMCVImage(mBitmap, mask4Path)
            mask4Texture = TextureHelper.bitmapToTexture(mBitmap)
            mask4Ready = true
        }

        super.newTextureReady(i, textureSource, b)
    }

    /**
     * Runs after the superclass has set its own values. Units 1 to 4 hold the masks, matching the
     * inputImageTexture1 to 4 samplers.
     */
    override fun passShaderValues() {
        super.passShaderValues()
        if (mask1Ready && mask2Ready && mask3Ready && mask4Ready) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mask1Texture)
            GLES20.glUniform1i(mask1Handle, 1)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mask2Texture)
            GLES20.glUniform1i(mask2Handle, 2)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mask3Texture)
            GLES20.glUniform1i(mask3Handle, 3)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE4)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mask4Texture)
            GLES20.glUniform1i(mask4Handle, 4)

            // These values are the same on every pass, so t in getPoint is 56 - (56 / 1200) * 1200
            // = 56 and each copy keeps a fixed angle. Point (0.2, 0.5) lies 0.3 left of circle
            // centre (0.5, 0.5), so each rotated point sits on a circle of radius 0.3; ratio 0
            // removes the extra shift in mapping.
            GLES20.glUniform1i(textureIndexHandle, 56)
            GLES20.glUniform2f(pointHandle, 0.2f, 0.5f)
            GLES20.glUniform2f(centerHandle, 0.5f, 0.5f)
            GLES20.glUniform2f(circleHandle, 0.5f, 0.5f)
            GLES20.glUniform1f(speedHandle, 0.3f)
            GLES20.glUniform1f(ratioHandle, 0.0f)
            GLES20.glUniform1f(dirHandle, -1.0f)
            GLES20.glUniform1i(modHandle, 1200)
        }
    }

    /**
     * t is textureIndex modulo Mod in integer arithmetic. The angle is t * dir * speed + ra,
     * wrapped into 0 to 360 by GLSL mod, which gives a non-negative result for a positive divisor,
     * then multiplied by the constant named PI before cos and sin. With the values from
     * passShaderValues, ra 40 gives 56 * -1 * 0.3 + 40 = 23.2 and ra 350 gives 333.2; ra 0 would
     * give -16.8, wrapped to 343.2. The point is then rotated about circle by that angle.
     */
    private fun getPointShader(): String {
        return "vec2 getPoint(vec2 point, vec2 circle, float speed, float ra, int textureIndex, int Mod, float dir) {\n" +
        "   const float PI = 0.01745329251994;\n" +
        "   float t = float(textureIndex - (textureIndex / Mod) * Mod);\n" +
        "   float Width = point.x;\n" +
        "   float Height = point.y;\n" +
        "   float radian = float(mod(float(t * dir) * speed + ra, 360.0)) * (PI);\n" +
        "   float x0 = ((Width - circle.x) * cos(radian) - (Height - circle.y) * sin(radian)) + circle.x;\n" +
        "   float y0 = ((Width - circle.x) * sin(radian) + (Height - circle.y) * cos(radian)) + circle.y;\n" +
        "   return vec2(x0, y0);\n" +
        "}\n"
    }

    /**
     * Samples both frame and mask at Pos = center - (point - textureCoordinate), which with ra 0
     * is textureCoordinate + (center - point), so the copy is moved by center minus point and its
     * mask moves with it. Mask red, capped at fAplha, is the mix weight: red 0.5 gives 0.5, red
     * 1.0 gives 0.9 with the cap used in main. ra scales dir again, so ra 0.5 moves Pos by a
     * further half of dir.
     */
    private fun getMappingShader(): String {
        return "vec4 mapping(sampler2D inputTexture, sampler2D maskTexture, vec2 textureCoordinate, vec4 strColor, " +
        "               vec2 point, vec2 center, float fAplha, float ra) {\n" +
        "   vec2 dir = point - textureCoordinate;\n" +
        "   vec2 Pos = center - dir;\n" +
        "   Pos -= dir * ra;\n" +
        "   vec4 maskColor = texture2D(maskTexture, Pos);\n" +
        "   if (maskColor.r >= 0.0) {\n" +
        "       vec4 endColor = texture2D(inputTexture, Pos);\n" +
        "       strColor = mix(strColor, endColor, min(maskColor.r, fAplha));\n" +
        "   }\n" +
        "   return strColor;\n" +
        "}\n"
    }
}
