/*
 * Lightens a blurred and sharpened copy of the frame inside the two eye rectangles, weighted by a
 * mask image. A caller sets faceParameter and a mask path through updateMaskPath. onBeforeDraw
 * then decodes the mask into a texture when needed, builds one quad per eye from the face's eye
 * bound boxes, and binds the frame and the mask. prepareDraw uploads intensity on every draw.
 * isReady allows drawing only with a face and a non-empty mask path, and destroy frees the mask
 * texture.
 */
package com.talvetra.doki.face.filter

import android.opengl.GLES20
import android.text.TextUtils
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.filter.base.GlProgram
import com.talvetra.doki.media.entity.FaceParameter

class EyeBagSmoothFilter : GlProgram(2, 2) {

    // 强度
    var intensity = 0f
    private var intensityLocation = 0
    private val intensityUniform = "intensity"

    // 人脸参数
    var faceParameter: FaceParameter? = null

    // 眼部 mask 地址
    var maskPath: String = ""
    /**
     * Zero means no mask texture exists yet; onBeforeDraw creates one on first use and afterwards
     * refills the same id.
     */
    var textureId = 0
    /**
     * Set by updateMaskPath; it stays true while maskPath is empty, so the mask is decoded as soon
     * as a path exists.
     */
    var needReload = false

    // 眼部矩形内 mask 的纹理坐标
    val texCoords = floatArrayOf(
        0f, 1f,
        0f, 0f,
        1f, 1f,
        1f, 0f
    )

    fun updateMaskPath(url: String) {
        maskPath = url
        needReload = true
    }

    // 片元着色器
    override fun buildFragmentShader(): String {
        // Only pixels whose mask red is above zero change. For them, t and p each run from -2 to
        // 2, giving 25 samples that are scaled by 0.04 into an average. The pixel is pushed away
        // from that average by a factor of 3, and the per-channel maximum with the original keeps
        // it from getting darker. The result is mixed in by intensity times mask alpha, so
        // intensity 0.5 with alpha 1 lands halfway. Alpha is always written as 1.
        return """precision mediump float;
uniform sampler2D ${textureSamplerPrefix()}0;
uniform sampler2D ${textureSamplerPrefix()}1;
varying vec2 ${textureCoordinatePrefix()}0;
varying vec2 ${textureCoordinatePrefix()}1;
uniform float $intensityUniform;
void main() {
    vec4 color = texture2D(${textureSamplerPrefix()}0, ${textureCoordinatePrefix()}0);
    vec4 maskColor = texture2D(${textureSamplerPrefix()}1, ${textureCoordinatePrefix()}1);
    vec3 resultColor = color.rgb;
    float p = 0.0;
    float t = 0.0;
    if (maskColor.r > 0.0) {
        vec2 step1 = vec2(0.00208, 0.0);
        vec2 step2 = vec2(0.0, 0.00134);
        vec3 sumColor = vec3(0.0, 0.0, 0.0);
        for (t = -2.0; t < 2.5; t += 1.0) {
            for (p = -2.0; p < 2.5; p += 1.0) {
                sumColor += texture2D(${textureSamplerPrefix()}0, ${textureCoordinatePrefix()}0 + t * step1 + p * step2).rgb;
            }
        }
        sumColor = sumColor * 0.04;
        sumColor = clamp(sumColor + (color.rgb - sumColor) * 3.0, 0.0, 1.0);
        sumColor = max(color.rgb, sumColor);
        resultColor = mix(color.rgb, sumColor, intensity * maskColor.a);
    }
    gl_FragColor = vec4(resultColor, 1.0);
}
"""
    }

    override fun queryLocations() {
        super.queryLocations()
        intensityLocation = GLES20.glGetUniformLocation(programId, intensityUniform)
    }

    override fun onBeforeDraw() {
        super.onBeforeDraw()
        // Decodes the mask only on first draw or after a path change; an existing texture id is
        // refilled rather than replaced.
        if (textureId == 0 || needReload) {
            if (!TextUtils.isEmpty(maskPath)) {
                val frameBuffer = FrameBuffer()
                ImageUtils.decodeMMCVImage(frameBuffer, maskPath)
                if (textureId != 0) {
                    TextureHelper.loadDataToTexture(textureId, frameBuffer)
                } else {
                    textureId = TextureHelper.bitmapToTexture(frameBuffer)
                }
                needReload = false
            }
        }
        // This throws if faceParameter is null, a case isReady rules out. When no eye boxes come
        // back, it returns before clearing, so the previous frame's coordinates and textures stay
        // in place.
        val eyeBoundBox = faceParameter!!.getEyeBoundBox() ?: return
        val leftEyeCoordinate = floatArrayOf(
            eyeBoundBox[0].left, eyeBoundBox[0].bottom,
            eyeBoundBox[0].left, eyeBoundBox[0].top,
            eyeBoundBox[0].right, eyeBoundBox[0].bottom,
            eyeBoundBox[0].right, eyeBoundBox[0].top
        )
        val rightEyeCoordinate = floatArrayOf(
            eyeBoundBox[1].left, eyeBoundBox[1].bottom,
            eyeBoundBox[1].left, eyeBoundBox[1].top,
            eyeBoundBox[1].right, eyeBoundBox[1].bottom,
            eyeBoundBox[1].right, eyeBoundBox[1].top
        )
        // Rebuilt every frame in this order: left quad, right quad, mask coordinates, then the
        // frame texture and the mask texture in sampler order 0 and 1.
        clearCoordinates()
        addCoordinate(leftEyeCoordinate)
        addCoordinate(rightEyeCoordinate)
        addCoordinate(texCoords)
        clearTextures()
        addTexture(outputTextureId)
        addTexture(textureId)
    }

    override fun prepareDraw() {
        super.prepareDraw()
        GLES20.glUniform1f(intensityLocation, intensity)
    }

    override fun isReady(): Boolean {
        return faceParameter != null && maskPath.isNotEmpty()
    }

    override fun destroy() {
        super.destroy()
        // Resetting to 0 lets a later onBeforeDraw create a fresh texture.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            textureId = 0
        }
        faceParameter = null
    }
}
