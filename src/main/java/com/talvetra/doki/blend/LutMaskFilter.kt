/*
 * Recolors the face region through a color lookup table, blended into the input by a mask image.
 * onBeforeDraw loads the LUT and mask images once into textures and rebuilds the mesh coordinates
 * and texture list from the latest face data. prepareDraw then sets the uniforms. The shader mixes
 * the looked-up color with the original by the mask's red channel, and destroy frees both
 * textures.
 */
package com.talvetra.doki.blend

import android.opengl.GLES20
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.ShaderLibrary
import com.talvetra.doki.beauty.FaceMeshUtil
import com.talvetra.doki.filter.base.FaceParamReceiver
import com.talvetra.doki.filter.base.IndexedDrawFilter
import com.talvetra.doki.media.entity.FaceParameter

/**
 * Applies a LUT color lookup to the face area, blended through a mask texture.
 */
class LutMaskFilter : IndexedDrawFilter(
    FaceMeshUtil.getTriangulation(FaceMeshUtil.TYPE_137)!!.indexes!!,
    3,
    2
), FaceParamReceiver {

    private var lutTexture: Int = 0
    private var maskTexture: Int = 0
    /**
     * LUT path at index 0 and mask path at index 1, read by loadTextures.
     */
    private var paths: List<String>? = null
    private var intensity: Float = 0f

    /**
     * Pixel size of the decoded LUT image, sent as the width and height uniforms.
     */
    private var lutWidth: Int = 0
    private var lutHeight: Int = 0

    /**
     * Never reset to null, so drawing keeps using the last value received.
     */
    private var faceParameter: FaceParameter? = null


    val intensityName = "intensity"
    private var intensityLoc = 0

    val lutDimensionName = "LUTDimension"
    private var lutDimensionLoc = 0

    val widthName = "width"
    private var widthLoc = 0

    val heightName = "height"
    private var heightLoc = 0


    /**
     * Position is used as is; both coordinate sets pass straight through.
     */
    override fun buildVertexShader(): String {
        return "attribute vec4 $POSITION_NAME;\n" +
                "attribute vec2 ${TEXCOORD_NAME}0;\n" +
                "attribute vec2 ${TEXCOORD_NAME}1;\n" +
                "varying vec2 ${VARYING_TEXCOORD_NAME}0;\n" +
                "varying vec2 ${VARYING_TEXCOORD_NAME}1;\n" +
                "void main() {\n" +
                "    ${VARYING_TEXCOORD_NAME}0 = ${TEXCOORD_NAME}0;\n" +
                "    ${VARYING_TEXCOORD_NAME}1 = ${TEXCOORD_NAME}1;\n" +
                "    gl_Position = position;\n" +
                "}\n"
    }

    override fun buildFragmentShader(): String {

        // A mask.r of 0 keeps the original color, 1 gives the full LUT result and 0.5 an even
        // blend. intensity is applied inside the lookup, before the mask.
        return "precision highp float;\n" +
                "uniform sampler2D ${TEXTURE_UNIFORM0}0;\n" +
                "uniform sampler2D ${TEXTURE_UNIFORM0}1;\n" +
                "uniform sampler2D ${TEXTURE_UNIFORM0}2;\n" +
                "varying vec2 ${VARYING_TEXCOORD_NAME}0;\n" +
                "varying vec2 ${VARYING_TEXCOORD_NAME}1;\n" +
                "uniform float intensity;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform int LUTDimension;\n\n" +
                "${ShaderLibrary.ShaderFunctions.colorLookupFunction()}\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(${TEXTURE_UNIFORM0}0, ${VARYING_TEXCOORD_NAME}0);\n" +
                "    vec4 inputColor = colorLookup2DSquareLUT(color, LUTDimension, intensity, ${TEXTURE_UNIFORM0}2, width, height);\n" +
                "    vec4 mask = texture2D(${TEXTURE_UNIFORM0}1, ${VARYING_TEXCOORD_NAME}1);\n" +
                "    gl_FragColor = mix(color, inputColor, mask.r);\n" +
                "}"
    }

    fun setPaths(lutPath: String, maskPath: String) {
        this.paths = arrayListOf(lutPath, maskPath)
    }

    fun setIntensity(intensity: Float) {
        this.intensity = intensity
    }

    override fun queryLocations() {
        super.queryLocations()
        intensityLoc = GLES20.glGetUniformLocation(program, intensityName)
        lutDimensionLoc = GLES20.glGetUniformLocation(program, lutDimensionName)
        widthLoc = GLES20.glGetUniformLocation(program, widthName)
        heightLoc = GLES20.glGetUniformLocation(program, heightName)
    }

    override fun setFaceParameter(parameter: FaceParameter) {
        this.faceParameter = parameter
    }

    /**
     * Skips all setup until a face parameter has arrived. Coordinates are re-added each draw to
     * follow the newest face data, and the third set is a fixed landmark list. Textures go in as
     * input, mask, LUT, matching samplers 0, 1 and 2.
     */
    override fun onBeforeDraw() {
        super.onBeforeDraw()
        if (faceParameter == null) {
            return
        }
        loadTextures()
        clearCoordinates()
        addCoordinate(faceParameter!!.pointVertexCoord137!!)
        addCoordinate(faceParameter!!.pointLandMark137!!)
        addCoordinate(FaceMeshUtil.getLandmarkIndices(FaceMeshUtil.TYPE_TEETH)!!.landmarks!!)

        clearTextures()
        addTexture(outputTextureId)
        addTexture(maskTexture)
        addTexture(lutTexture)
    }

    override fun prepareDraw() {
        super.prepareDraw()
        GLES20.glUniform1f(intensityLoc, intensity)
        // The dimension stays 16 whatever the loaded image size; only width and height come from
        // the image.
        GLES20.glUniform1i(lutDimensionLoc, 16)

        GLES20.glUniform1f(widthLoc, lutWidth.toFloat())
        GLES20.glUniform1f(heightLoc, lutHeight.toFloat())
    }

    /**
     * Each image is decoded only while its id is 0, so new paths take effect only after destroy
     * resets the ids. paths must already be set, since it is dereferenced with !!.
     */
    private fun loadTextures() {
        if (maskTexture == 0) {
            val frameBuffer = FrameBuffer()
            ImageUtils.decodeMMCVImage(frameBuffer, paths!![1])
            maskTexture = TextureHelper.bitmapToTexture(frameBuffer)
        }

        if (lutTexture == 0) {
            val frameBuffer = FrameBuffer()
            ImageUtils.decodeMMCVImage(frameBuffer, paths!![0])
            lutTexture = TextureHelper.bitmapToTexture(frameBuffer)
            lutWidth = frameBuffer.width
            lutHeight = frameBuffer.height
        }
    }

    /**
     * True once setPaths has run, as it always stores two entries.
     */
    override fun isReady(): Boolean {
        return paths != null && paths!!.isNotEmpty()
    }

    /**
     * Resetting the ids to 0 makes a later draw decode the images again.
     */
    override fun destroy() {
        super.destroy()
        if (maskTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(maskTexture), 0)
            maskTexture = 0
        }

        if (lutTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(lutTexture), 0)
            lutTexture = 0
        }
    }
}
