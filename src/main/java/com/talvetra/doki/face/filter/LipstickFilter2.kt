/*
 * Tints the lips by drawing only the lip triangles of the 137-point mesh. The shader runs the
 * camera color through a square color lookup table and weights the result by a mask image and by a
 * darkening term built from the green and blue channels. It can then blend a fourth image over the
 * result by multiply, overlay or normal mode. setImagePaths marks changed images dirty,
 * onBeforeDraw reloads them and rebuilds coordinates and textures, and prepareDraw pushes the
 * cached uniform values.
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
import com.talvetra.doki.filter.base.GlProgram
import com.talvetra.doki.filter.base.IndexedDrawFilter
import com.talvetra.doki.filter.base.StrengthAdjustable
import com.talvetra.doki.media.entity.FaceParameter

class LipstickFilter2 : IndexedDrawFilter(FaceMeshUtil.buildLipTriangles(FaceMeshUtil.getTriangulation(FaceMeshUtil.TYPE_137)!!.lips!!, false), 4, 2), FaceParamReceiver, StrengthAdjustable {

    private var faceParameter: FaceParameter? = null
    private var blendPath: String? = null
    /**
     * Dirty flags are kept per path: maskDirty gates reloading the maskPath image, lutDirty the
     * lutPath image, and blendDirty the blendPath image.
     */
    private var maskDirty: Boolean = false
    private var lutDirty: Boolean = false
    private var blendDirty: Boolean = false

    private var strengthLoc: Int = 0
    private var lutDimensionLoc: Int = 0
    /**
     * lutWidth and lutHeight hold uniform locations, while lutWidth2 and lutHeight2 hold the
     * values written to them.
     */
    private var lutWidth: Int = 0
    private var lutHeight: Int = 0
    private var blendModeLoc: Int = 0
    private var blendLoc: Int = 0

    private var strength: Float = 0.0f
    private var lutDimension: Int = 0
    private var lutWidth2: Float = 0.0f
    private var lutHeight2: Float = 0.0f
    private var blendMode: Int = 0
    private var blend: Float = 0.0f

    /**
     * Texture ids stay 0 until loaded; loadTextures puts the maskPath image in lutTexture, the
     * lutPath image in blendTexture and the blendPath image in maskTexture.
     */
    private var blendTexture: Int = 0
    private var lutTexture: Int = 0
    private var maskTexture: Int = 0
    private var lutPath: String? = null
    private var maskPath: String? = null

    /**
     * These names must match the uniform declarations in buildFragmentShader; otherwise the
     * lookups return -1 and GL silently drops the writes.
     */
    private val STRENGTH_UNIFORM = "intensity"
    private val LUT_DIMENSION_UNIFORM = "LUTDimension"
    private val LUT_WIDTH_UNIFORM = "width"
    private val LUT_HEIGHT_UNIFORM = "height"
    private val BLEND_UNIFORM = "blend"
    private val BLEND_MODE_UNIFORM = "blendMode"

    /**
     * Per pixel, the LUT result is applied at 80% of intensity. A color burn of green against
     * blue, burned again with itself, lowers the lipstick weight as its red grows, and mask.r * (1
     * - burn.r) is clamped to 0..1. The fourth sampler is read only when blend is exactly 1, and
     * its blend is then mixed in at full intensity.
     */
    override fun buildFragmentShader(): String {

        // Sampler 0 reads at texture coordinate 0, while samplers 1 and 3 share texture coordinate
        // 1; the helper snippets appended below define the lookup and blend functions that main
        // calls.
        return "precision highp float;\n" +
                "uniform sampler2D " + GlProgram.samplerPrefix() + "0;\n" +
                "uniform sampler2D " + GlProgram.samplerPrefix() + "1;\n" +
                "uniform sampler2D " + GlProgram.samplerPrefix() + "2;\n" +
                "uniform sampler2D " + GlProgram.samplerPrefix() + "3;\n" +
                "varying vec2 " + GlProgram.texCoordPrefix() + "0;\n" +
                "varying vec2 " + GlProgram.texCoordPrefix() + "1;\n" +
                "uniform float intensity;\n" +
                "uniform int LUTDimension;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float blend;\n" +
                "uniform int blendMode;\n" +
                "\n" +
                ShaderLibrary.ShaderFunctions.colorLookupShader() + "\n" +
                ShaderLibrary.ShaderFunctions.squareLutShader() + "\n" +
                ShaderLibrary.ShaderFunctions.colorBurnShader() + "\n" +
                ShaderLibrary.ShaderFunctions.blendUtilsShader() + "\n" +
                ShaderLibrary.ShaderFunctions.multiplyShader() + "\n" +
                ShaderLibrary.ShaderFunctions.overlayShader() + "\n" +
                ShaderLibrary.ShaderFunctions.normalShader() + "\n" +
                ShaderLibrary.ShaderFunctions.colorSpaceShader() + "\n" +
                ShaderLibrary.ShaderFunctions.luminanceShader() + "\n" +
                ShaderLibrary.ShaderFunctions.clampShader() + "\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(" + GlProgram.samplerPrefix() + "0, " + GlProgram.texCoordPrefix() + "0);\n" +
                "    vec4 mask = texture2D(" + GlProgram.samplerPrefix() + "1, " + GlProgram.texCoordPrefix() + "1);\n" +
                "    vec4 lipColor = colorLookup2DSquareLUT(color, LUTDimension, intensity * 0.8, " + GlProgram.samplerPrefix() + "2, width, height);\n" +
                "    vec4 gbColorBurn = colorBurnBlend(vec4(vec3(color.g), 1.0), vec4(vec3(color.b), 1.0));\n" +
                "    gbColorBurn = colorBurnBlend(gbColorBurn, gbColorBurn);\n" +
                "    vec4 lipStickColor = mix(color, lipColor, clamp(mask.r * (1.0 - gbColorBurn.r), 0.0, 1.0));\n" +
                "    if (blend == 1.0) {\n" +
                "        vec4 uCf = texture2D(" + GlProgram.samplerPrefix() + "3, " + GlProgram.texCoordPrefix() + "1);\n" +
                "        vec4 blendedColor;\n" +
                "        if (blendMode == 1) {\n" +
                "            blendedColor = multiplyBlend(lipStickColor, uCf);\n" +
                "        } else if (blendMode == 2) {\n" +
                "            blendedColor = overlayBlend(lipStickColor, uCf);\n" +
                "        } else {\n" +
                "            blendedColor = normalBlend(lipStickColor, uCf);\n" +
                "        }\n" +
                "        lipStickColor = mix(lipStickColor, blendedColor, intensity);\n" +
                "    }\n" +
                "    gl_FragColor = lipStickColor;\n" +
                "}"
    }

    override fun queryLocations() {
        super.queryLocations()


        strengthLoc = GLES20.glGetUniformLocation(programId, STRENGTH_UNIFORM)
        lutDimensionLoc = GLES20.glGetUniformLocation(programId, LUT_DIMENSION_UNIFORM)
        lutWidth = GLES20.glGetUniformLocation(programId, LUT_WIDTH_UNIFORM)
        lutHeight = GLES20.glGetUniformLocation(programId, LUT_HEIGHT_UNIFORM)
        blendLoc = GLES20.glGetUniformLocation(programId, BLEND_UNIFORM)
        blendModeLoc = GLES20.glGetUniformLocation(programId, BLEND_MODE_UNIFORM)
    }

    override fun setFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun onBeforeDraw() {
        super.onBeforeDraw()


        // Textures are loaded before they are added below, so ids created on the first draw are
        // already set when they are registered.
        loadTextures()


        clearCoordinates()
        // The face parameter's point arrays are passed as they are, with no scaling step.
        addCoordinate(faceParameter!!.pointVertexCoord137!!)
        addCoordinate(faceParameter!!.pointLandMark137!!)
        addCoordinate(FaceMeshUtil.getLandmarkIndices(FaceMeshUtil.TYPE_137)!!.landmarks!!)


        clearTextures()
        // Added in the order outputTextureId, blendTexture, lutTexture, maskTexture; the third
        // holds the image whose size set the LUT uniforms.
        addTexture(outputTextureId)
        addTexture(blendTexture)
        addTexture(lutTexture)
        addTexture(maskTexture)
    }

    override fun prepareDraw() {
        super.prepareDraw()


        // glUniform writes go to the program currently in use, and the values are resent from the
        // fields on every draw, so setter changes show on the next draw.
        GLES20.glUniform1f(strengthLoc, strength)
        GLES20.glUniform1i(lutDimensionLoc, lutDimension)
        GLES20.glUniform1f(lutWidth, lutWidth2)
        GLES20.glUniform1f(lutHeight, lutHeight2)
        GLES20.glUniform1f(blendLoc, blend)
        GLES20.glUniform1i(blendModeLoc, blendMode)
    }

    override fun isReady(): Boolean {
        // blendPath is optional; without it blend is 0 and the shader never reads the fourth
        // sampler.
        return faceParameter != null && !lutPath.isNullOrEmpty() && !maskPath.isNullOrEmpty()
    }

    override fun destroy() {
        super.destroy()
        // Ids are reset to 0 so a later loadTextures creates new textures instead of uploading
        // into deleted ones.
        if (lutTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(lutTexture), 0)
            lutTexture = 0
        }
        if (maskTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(maskTexture), 0)
            maskTexture = 0
        }
        if (blendTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(blendTexture), 0)
            blendTexture = 0
        }
    }

    override fun setStrength(strength: Float) {
        this.strength = strength
    }

    /**
     * A path equal to the current one, including null to null, leaves its dirty flag alone, so
     * that image is not decoded again.
     */
    fun setImagePaths(lutPath: String?, maskPath: String?, blendPath: String?) {
        if (lutPath != this.lutPath) {
            this.lutPath = lutPath
            lutDirty = true
        }
        if (maskPath != this.maskPath) {
            this.maskPath = maskPath
            maskDirty = true
        }
        if (blendPath != this.blendPath) {
            this.blendPath = blendPath
            blendDirty = true
        }
        // blend follows the new blendPath on every call, even when the path is unchanged.
        blend = if (!blendPath.isNullOrEmpty()) 1.0f else 0.0f
    }

    /**
     * The codes match the shader branches: 1 is multiply, 2 is overlay, and anything else,
     * including differently cased names, is normal.
     */
    fun setBlendMode(mode: String) {
        blendMode = when {
            TextUtils.equals(mode, "Multiply") -> 1
            TextUtils.equals(mode, "Overlay") -> 2
            else -> 0
        }
    }

    fun setLutSize(width: Float, height: Float){
        lutWidth2 = width
        lutHeight2 = height
        // A square LUT of N levels per channel packs N^3 cells into width * height pixels, so N is
        // the rounded cube root: 512 x 512 gives 262144, whose cube root is 64.
        lutDimension = Math.round(Math.pow((width * height).toDouble(), 0.3333333333333333)).toInt()
    }

    private fun loadTextures() {
        // Reloads when the texture does not exist yet or its path changed; if maskPath becomes
        // empty, the old texture and its dirty flag stay as they were.
        if (!maskPath.isNullOrEmpty() && (lutTexture == 0 || maskDirty)) {
            val frameBuffer2 = FrameBuffer()
            ImageUtils.decodeMMCVImage(frameBuffer2, maskPath)
            if (lutTexture != 0) {
                TextureHelper.loadDataToTexture(lutTexture, frameBuffer2)
            } else {
                lutTexture = TextureHelper.bitmapToTexture(frameBuffer2)
            }
            // The LUT size uniforms come from this image's pixel dimensions.
            setLutSize(frameBuffer2.width().toFloat(), frameBuffer2.height().toFloat())
            maskDirty = false
        }
        if (!lutPath.isNullOrEmpty() && (blendTexture == 0 || lutDirty)) {
            val frameBuffer1 = FrameBuffer()
            ImageUtils.decodeMMCVImage(frameBuffer1, lutPath)
            if (blendTexture != 0) {
                TextureHelper.loadDataToTexture(blendTexture, frameBuffer1)
            } else {
                blendTexture = TextureHelper.bitmapToTexture(frameBuffer1)
            }
            lutDirty = false
        }

        // An empty blendPath leaves any earlier maskTexture in place; blend is 0 then, so the
        // shader ignores it.
        if (!blendPath.isNullOrEmpty() && (maskTexture == 0 || blendDirty)) {
            val frameBuffer = FrameBuffer()
            ImageUtils.decodeMMCVImage(frameBuffer, blendPath)
            if (maskTexture != 0) {
                TextureHelper.loadDataToTexture(maskTexture, frameBuffer)
            } else {
                maskTexture = TextureHelper.bitmapToTexture(frameBuffer)
            }
            blendDirty = false
        }
    }
}
