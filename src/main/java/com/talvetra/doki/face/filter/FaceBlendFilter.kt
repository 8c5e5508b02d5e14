/*
 * Blends an eye-area image over the frame across a 137-point face mesh drawn with indexed
 * triangles, then mixes the result back by a strength value. The setters store image paths and
 * mark them dirty. onBeforeDraw decodes any missing or dirty textures, loads the vertex
 * coordinates, landmark coordinates and landmark indices, and binds the frame, eye-area and lookup
 * textures in that sampler order. prepareDraw uploads strength and mode on each draw. isReady
 * requires a face and both paths, and destroy releases both textures.
 */
package com.talvetra.doki.face.filter

import android.opengl.GLES20
import android.text.TextUtils
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.ShaderLibrary
import com.talvetra.doki.beauty.FaceMeshUtil
import com.talvetra.doki.filter.base.FaceParamReceiver
import com.talvetra.doki.filter.base.IndexedDrawFilter
import com.talvetra.doki.filter.base.StrengthAdjustable
import com.talvetra.doki.media.entity.FaceParameter

/**
 * The triangulation indexes are fetched once, at construction; either !! throws if the TYPE_137
 * mesh data is null.
 */
class FaceBlendFilter : IndexedDrawFilter(FaceMeshUtil.getTriangulation(FaceMeshUtil.TYPE_137)!!.getIndexes()!!, 3, 2),
    FaceParamReceiver,
    StrengthAdjustable {
    private var faceParameter: FaceParameter? = null

    // 强度
    private var intensityLocation = 0
    private val intensityUniform = "intensity"
    private var intensity = 0f

    // 混合类型
    private var typeLocation = 0
    private val typeUniform = "type"
    /**
     * Mode numbers read by the shader are 1 overlay, 2 multiply, 3 soft light, 4 normal and 5
     * lightness lookup. Any other value, including the default 0, draws the frame unchanged.
     */
    var blendMode = 0
    private val overlayMode = "Overlay"
    private val multiplyMode = "Multiply"
    private val softLightMode = "SoftLight"
    private val normalMode = "Normal"
    private val lightnessLookupMode = "LightnessLookup"

    // 加载图片 eyeArea
    private var eyeAreaPath = ""
    private var eyeAreaDirty = false
    private var eyeAreaTexture = 0

    // 加载图片 lookup
    private var lookupPath = ""
    private var lookupDirty = false
    private var lookupTexture = 0


    /**
     * Each image is decoded only when its path is non-empty and its texture is missing or dirty,
     * and an existing texture id is refilled in place. An empty path leaves the dirty flag set, so
     * loading happens as soon as a path arrives.
     */
    private fun loadTextures() {
        if (!TextUtils.isEmpty(eyeAreaPath) && (eyeAreaTexture == 0 || eyeAreaDirty)) {
            val frameBuffer = FrameBuffer()
            ImageUtils.decodeMMCVImage(frameBuffer, eyeAreaPath)
            if (eyeAreaTexture != 0) {
                TextureHelper.loadDataToTexture(eyeAreaTexture, frameBuffer)
            } else {
                eyeAreaTexture = TextureHelper.bitmapToTexture(frameBuffer)
            }
            eyeAreaDirty = false
        }

        if (!TextUtils.isEmpty(lookupPath) && (lookupTexture == 0 || lookupDirty)) {
            val frameBuffer = FrameBuffer()
            ImageUtils.decodeMMCVImage(frameBuffer, lookupPath)
            if (lookupTexture != 0) {
                TextureHelper.loadDataToTexture(lookupTexture, frameBuffer)
            } else {
                lookupTexture = TextureHelper.bitmapToTexture(frameBuffer)
            }
            lookupDirty = false
        }
    }

    /**
     * Names are matched exactly and case-sensitively; an unknown name gives 0, which makes the
     * shader pass the frame through.
     */
    fun setBlendMode(mode: String) {
        blendMode = when {
            TextUtils.equals(overlayMode, mode) -> 1
            TextUtils.equals(multiplyMode, mode) -> 2
            TextUtils.equals(softLightMode, mode) -> 3
            TextUtils.equals(normalMode, mode) -> 4
            TextUtils.equals(lightnessLookupMode, mode) -> 5
            else -> 0
        }
    }

    /**
     * The frame is the base (uCb) and the eye-area image is the foreground (uCf). Mode 5 looks up
     * each channel in the lookup image, with the foreground value as x and the base value as y,
     * mapped onto texel centers: 0 becomes 0.5/256 and 1 becomes 255.5/256. That result keeps the
     * foreground alpha and is then normal-blended. Finally the blend is mixed with the base by
     * intensity, so 0 leaves the frame as it was.
     */
    override fun buildFragmentShader(): String {
        return """precision highp float;
uniform sampler2D ${textureSamplerPrefix()}0;
uniform sampler2D ${textureSamplerPrefix()}1;
uniform sampler2D ${textureSamplerPrefix()}2;
varying vec2 ${textureCoordinatePrefix()}0;
varying vec2 ${textureCoordinatePrefix()}1;
uniform float $intensityUniform;
uniform int $typeUniform;

${ShaderLibrary.luminosityFunction()}
${ShaderLibrary.clipColorFunction()}
${ShaderLibrary.setLuminosityFunction()}
${ShaderLibrary.saturationFunction()}
${ShaderLibrary.setSaturationFunction()}
${ShaderLibrary.normalBlendFunction()}
${ShaderLibrary.multiplyBlendFunction()}
${ShaderLibrary.overlayBlendFunction()}
${ShaderLibrary.softLightBlendFunction()}
${ShaderLibrary.hardLightBlendFunction()}void main() {
    vec4 uCb = texture2D(${textureSamplerPrefix()}0, ${textureCoordinatePrefix()}0);
    vec4 uCf = texture2D(${textureSamplerPrefix()}1, ${textureCoordinatePrefix()}1);
    vec4 blendedColor;
    if (type == 1) {
        blendedColor = overlayBlend(uCb, uCf);
    } else if (type == 2) {
        blendedColor = multiplyBlend(uCb, uCf);
    } else if (type == 3) {
        blendedColor = softLightBlend(uCb, uCf);
    } else if (type == 4) {
        blendedColor = normalBlend(uCb, uCf);
    } else if (type == 5) {
        vec4 c;
        c.r = texture2D(${textureSamplerPrefix()}2, vec2((uCf.r * 255.0 + 0.5) / 256.0, (uCb.r * 255.0 + 0.5) / 256.0)).r;
        c.g = texture2D(${textureSamplerPrefix()}2, vec2((uCf.g * 255.0 + 0.5) / 256.0, (uCb.g * 255.0 + 0.5) / 256.0)).g;
        c.b = texture2D(${textureSamplerPrefix()}2, vec2((uCf.b * 255.0 + 0.5) / 256.0, (uCb.b * 255.0 + 0.5) / 256.0)).b;
        c.a = uCf.a;
        blendedColor = normalBlend(uCb, c);
    } else {
        gl_FragColor = uCb;
        return;
    }
    gl_FragColor = mix(uCb, blendedColor, intensity);
}
"""
    }

    override fun queryLocations() {
        super.queryLocations()
        intensityLocation = GLES20.glGetUniformLocation(programId, intensityUniform)
        typeLocation = GLES20.glGetUniformLocation(programId, typeUniform)
    }

    override fun setFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun onBeforeDraw() {
        super.onBeforeDraw()
        loadTextures()
        clearCoordinates()
        // Both calls throw if the face lacks 137-point data, because isReady checks only that
        // faceParameter is non-null.
        addCoordinate(faceParameter!!.getPointVertexCoord137()!!)
        addCoordinate(faceParameter!!.getPointLandMark137()!!)
        val landmarkIndices = FaceMeshUtil.getLandmarkIndices(FaceMeshUtil.TYPE_137)
        addCoordinate(landmarkIndices!!.getLandmarks()!!)

        // This order must match the shader samplers: 0 is the frame, 1 the eye-area image and 2
        // the lookup table.
        clearTextures()
        addTexture(outputTextureId)
        addTexture(eyeAreaTexture)
        addTexture(lookupTexture)
    }

    /**
     * Uniforms are sent on every draw, so changes from setStrength or to blendMode apply on the
     * next frame.
     */
    override fun prepareDraw() {
        super.prepareDraw()
        GLES20.glUniform1f(intensityLocation, intensity)
        GLES20.glUniform1i(typeLocation, blendMode)
    }

    override fun isReady(): Boolean {
        // Both paths are required even in modes that never sample the lookup texture.
        return faceParameter != null && eyeAreaPath.isNotEmpty() && lookupPath.isNotEmpty()
    }

    override fun destroy() {
        super.destroy()
        if (eyeAreaTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(eyeAreaTexture), 0)
            eyeAreaTexture = 0
        }
        if (lookupTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(lookupTexture), 0)
            lookupTexture = 0
        }
        faceParameter = null
    }

    /**
     * No range check is made; values outside 0..1 make the shader's mix extrapolate beyond the
     * base and blended colors.
     */
    override fun setStrength(strength: Float) {
        this.intensity = strength
    }

    /**
     * Marking the path dirty forces the next onBeforeDraw to decode again, even when the path is
     * unchanged.
     */
    fun setEyeAreaPath(eyeAreaPath: String) {
        this.eyeAreaPath = eyeAreaPath
        eyeAreaDirty = true
    }

    fun setLookupPath(lookupPath: String) {
        this.lookupPath = lookupPath
        lookupDirty = true
    }
}
