/*
 * Recolours the pupil of one eye per pass. Face landmarks place a square quad around the chosen
 * eye, and the fragment shader passes dark pixels inside that quad through a colour lookup,
 * weighted by a mask. Setters supply the face parameter, image path, strength, eye side and an
 * external texture. isReady holds drawing back until a face parameter and both paths exist. Each
 * draw runs onBeforeDraw, which uploads textures when needed and rebuilds the quad and the texture
 * list, and then prepareDraw, which pushes the uniforms.
 */
package com.talvetra.doki.face.filter

import android.graphics.PointF
import android.opengl.GLES20
import android.text.TextUtils
import com.core.glcore.cv.FaceDetectFilter
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.cv.FrameResult
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.ShaderLibrary
import com.talvetra.doki.filter.base.FaceParamReceiver
import com.talvetra.doki.filter.base.GlProgram
import com.talvetra.doki.filter.base.StrengthAdjustable
import com.talvetra.doki.media.entity.FaceParameter
import kotlin.math.hypot

class EyeBlendFilter : GlProgram(4, 2), FaceParamReceiver, FaceDetectFilter, StrengthAdjustable {

    /**
     * Set by setFaceParameter. drawLeftEye and drawRightEye dereference it with !!, so drawing
     * depends on isReady having seen it non-null.
     */
    private var faceParameter: FaceParameter? = null

    /**
     * Uniform locations filled in by queryLocations. A location of -1 (uniform not found) turns
     * the matching glUniform call in prepareDraw into a no-op.
     */
    private var intensityLocation: Int = 0

    private var eyeClosedLocation: Int = 0

    private var leftEyeLocation: Int = 0

    private var widthLocation: Int = 0

    private var heightLocation: Int = 0

    /**
     * Written only by setStrength, always as 0.7 times the given strength.
     */
    private var intensity: Float = 0F

    private var eyeClosed: Boolean = false

    private var leftEye: Boolean = false

    private var imageWidth: Float = 0F

    private var imageHeight: Float = 0F

    private var imageTextureId: Int = 0

    private var lutTextureId: Int = 0

    private var externalTextureId: Int = 0

    /**
     * Set by setImagePath. It makes loadTextures decode the image again into the texture that
     * already exists.
     */
    private var pathDirty: Boolean = false

    /**
     * Landmark coordinates are multiplied by these. Both stay 0 until setMMCVInfo gets a non-null
     * result, and until then every quad corner collapses to a single point.
     */
    private var scaleX = 0F

    private var scaleY = 0F

    private var candidatePaths: List<String>? = null

    private val intensityUniformName = "intensity"

    private val eyeClosedUniformName = "eyeClosed"

    private val leftEyeUniformName = "leftEye"

    private val widthUniformName = "width"

    private val heightUniformName = "height"

    private var imagePath = ""

    private var lutPath = ""

    /**
     * Mask coordinates for the corners in the order leftBottom, leftTop, rightBottom, rightTop.
     * The left set swaps the mask's x and y against the quad, while the right set keeps them.
     */
    var leftTexCoords = floatArrayOf(
            0F, 0F,
            1F, 0F,
            0F, 1F,
            1F, 1F
    )

    var rightTexCoords = floatArrayOf(
            0F, 0F,
            0F, 1F,
            1F, 0F,
            1F, 1F
    )

    /**
     * Slot 2 is read at one fixed point (y 0.5 for the left eye, 1.5 for the right), and its red
     * channel is a threshold. A pixel counts as pupil when its luma is below threshold + 0.01:
     * luma 0.2 against 0.25 gives -0.05, so maskS is 1. Near-black channels are lifted to 0.1
     * before the 64-step lookup through slot 1. The result is then mixed in by (1 - mask.r) from
     * slot 3, so mask.r 0.3 gives weight 0.7. When eyeClosed is set, the frame colour passes
     * through unchanged.
     */
    override fun buildFragmentShader() = """precision highp float;
uniform sampler2D ${COMPANION.uniformInputTexture}0;
uniform sampler2D ${COMPANION.uniformInputTexture}1;
uniform sampler2D ${COMPANION.uniformInputTexture}2;
uniform sampler2D ${COMPANION.uniformInputTexture}3;
varying vec2 ${COMPANION.varyingTexCoord}0;
varying vec2 ${COMPANION.varyingTexCoord}1;
uniform float intensity;
uniform int eyeClosed;
uniform int leftEye;
uniform float width;
uniform float height;

${ShaderLibrary.ShaderFunctions.functions}
void main() {
    bool isLeftEye = leftEye == 1 ? true : false;
    vec4 color = texture2D(${COMPANION.uniformInputTexture}0, ${COMPANION.varyingTexCoord}0);
    vec4 mask = texture2D(${COMPANION.uniformInputTexture}3, ${COMPANION.varyingTexCoord}1);
    vec2 pupilValueCoordinate = isLeftEye ? vec2(0.5, 0.5) : vec2(0.5, 1.5);
    float pupilValue = texture2D(${COMPANION.uniformInputTexture}2, pupilValueCoordinate).r;
    vec3 lumCoeff = vec3(0.299, 0.587, 0.114);
    float pupilMask = dot(color.rgb, lumCoeff) - pupilValue;
    float maskS = (pupilMask < 0.01 ? 1.0 : 0.0);
    vec4 origin = all(bvec3(color.r < 0.1, color.g < 0.1, color.b < 0.1)) ? vec4(vec3(0.1), 1.0) : color;
    vec4 inputColor = colorLookup2DSquareLUT(origin, 64, intensity, ${COMPANION.uniformInputTexture}1, width, height);
    vec4 r = mix(color, inputColor, (1.0 - mask.r) * maskS);
    if (eyeClosed == 1) {
        gl_FragColor = color;
    } else {
        gl_FragColor = r;
    }
}
"""

    override fun queryLocations() {
        super.queryLocations()
        intensityLocation = GLES20.glGetUniformLocation(programId, intensityUniformName)
        eyeClosedLocation = GLES20.glGetUniformLocation(programId, eyeClosedUniformName)
        leftEyeLocation = GLES20.glGetUniformLocation(programId, leftEyeUniformName)
        widthLocation = GLES20.glGetUniformLocation(programId, widthUniformName)
        heightLocation = GLES20.glGetUniformLocation(programId, heightUniformName)
    }

    override fun setFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun onBeforeDraw() {
        super.onBeforeDraw()
        loadTextures()
        if (leftEye) {
            drawLeftEye()
        } else {
            drawRightEye()
        }
    }

    /**
     * The booleans go up as ints 1 or 0 because the shader declares eyeClosed and leftEye as int.
     */
    override fun prepareDraw() {
        super.prepareDraw()
        GLES20.glUniform1f(intensityLocation, intensity)
        GLES20.glUniform1i(eyeClosedLocation, if (eyeClosed) 1 else 0)
        GLES20.glUniform1i(leftEyeLocation, if (leftEye) 1 else 0)
        GLES20.glUniform1f(widthLocation, imageWidth)
        GLES20.glUniform1f(heightLocation, imageHeight)
    }

    override fun isReady(): Boolean {
        // Fall back to the first candidate LUT when none was set
        if (lutPath.isEmpty()) {
            candidatePaths?.let { lutPath = it[0] }
        }
        return faceParameter != null && imagePath.isNotEmpty() && lutPath.isNotEmpty()
    }

    // Draws a square quad around the eye center, sized from the eye width
    private fun drawLeftEye() {
        // Every draw resets this to false, so a closed state set before onBeforeDraw does not
        // reach this frame's uniforms.
        setEyeClosed(false)

        val landMark137 = faceParameter!!.landMark137
        // When there are no landmarks, the coordinates and textures from the previous draw stay in
        // place.
        landMark137?.let {
            // The landmark array keeps point i's x at index i and its y at index i + 137.
            val center = PointF(it[87] * scaleX, it[224] * scaleY)
            // The radius is the distance between the two landmarks divided by 3.6. With scale 1,
            // points 72 px apart horizontally give a radius of 20, so the quad is 40 by 40.
            var radius = hypot((it[96] - it[88]) * scaleX, (it[233] - it[225]) * scaleY).toFloat() / 3.6F
            val rightTop = PointF(center.x + radius, center.y + radius)
            val leftTop = PointF(center.x - radius, center.y + radius)
            val leftBottom = PointF(center.x - radius, center.y - radius)
            val rightBottom = PointF(center.x + radius, center.y - radius)
            // Clip-space corners, with y flipped. For centre (300, 400), radius 20 and a 720x1280
            // frame, leftBottom (280, 380) maps to x = 280/720*2-1 ≈ -0.222 and y = 1-380/1280*2 ≈
            // 0.406.
            val coordinate = floatArrayOf(
                    leftBottom.x / width * 2 - 1.0F, (1 - (leftBottom.y / height * 2).toDouble()).toFloat(),
                    leftTop.x / width * 2 - 1.0F, (1 - (leftTop.y / height * 2).toDouble()).toFloat(),
                    rightBottom.x / width * 2 - 1.0F, (1 - (rightBottom.y / height * 2).toDouble()).toFloat(),
                    rightTop.x / width * 2 - 1.0F, (1 - (rightTop.y / height * 2).toDouble()).toFloat()
            )
            // The same corners in 0..1 frame space, used to sample slot 0. leftBottom (280, 380)
            // gives about (0.389, 0.703).
            val texCoords = floatArrayOf(
                    leftBottom.x / width, (1 - (leftBottom.y / height).toDouble()).toFloat(),
                    leftTop.x / width, (1 - (leftTop.y / height).toDouble()).toFloat(),
                    rightBottom.x / width, (1 - (rightBottom.y / height).toDouble()).toFloat(),
                    rightTop.x / width, (1 - (rightTop.y / height).toDouble()).toFloat()
            )

            clearCoordinates()
            addCoordinate(coordinate)
            addCoordinate(texCoords)
            addCoordinate(leftTexCoords)

            clearTextures()
            // The texture order must match the shader samplers: 0 is the frame, 1 is the decoded
            // image used as the lookup table, 2 is the pupil threshold source, and 3 is the mask.
            addTexture(outputTextureId)
            addTexture(imageTextureId)
            addTexture(externalTextureId)
            addTexture(lutTextureId)
        }
    }

    private fun drawRightEye() {
        setEyeClosed(false)

        val landMark137 = faceParameter!!.landMark137
        landMark137?.let {
            val center = PointF(it[104] * scaleX, it[241] * scaleY)
            var radius = hypot((it[105] - it[113]) * scaleX, (it[242] - it[250]) * scaleY).toFloat() / 3.6F
            val rightTop = PointF(center.x + radius, center.y + radius)
            val leftTop = PointF(center.x - radius, center.y + radius)
            val leftBottom = PointF(center.x - radius, center.y - radius)
            val rightBottom = PointF(center.x + radius, center.y - radius)
            val coordinate = floatArrayOf(
                    leftBottom.x / width * 2 - 1.0F, (1 - (leftBottom.y / height * 2).toDouble()).toFloat(),
                    leftTop.x / width * 2 - 1.0F, (1 - (leftTop.y / height * 2).toDouble()).toFloat(),
                    rightBottom.x / width * 2 - 1.0F, (1 - (rightBottom.y / height * 2).toDouble()).toFloat(),
                    rightTop.x / width * 2 - 1.0F, (1 - (rightTop.y / height * 2).toDouble()).toFloat()
            )
            val texCoords = floatArrayOf(
                    leftBottom.x / width, (1 - (leftBottom.y / height).toDouble()).toFloat(),
                    leftTop.x / width, (1 - (leftTop.y / height).toDouble()).toFloat(),
                    rightBottom.x / width, (1 - (rightBottom.y / height).toDouble()).toFloat(),
                    rightTop.x / width, (1 - (rightTop.y / height).toDouble()).toFloat()
            )

            clearCoordinates()
            addCoordinate(coordinate)
            addCoordinate(texCoords)
            addCoordinate(rightTexCoords)

            clearTextures()
            addTexture(outputTextureId)
            addTexture(imageTextureId)
            addTexture(externalTextureId)
            addTexture(lutTextureId)
        }
    }

    private fun loadTextures() {
        // The image is decoded when no texture exists yet or a new path was set. An existing
        // texture id is reused rather than a new one being allocated.
        if (!TextUtils.isEmpty(imagePath) &&
                (imageTextureId == 0 || pathDirty)) {
            val bitmap = FrameBuffer()
            ImageUtils.decodeMMCVImage(bitmap, imagePath)
            if (imageTextureId != 0) {
                TextureHelper.loadDataToTexture(imageTextureId, bitmap)
            } else {
                imageTextureId = TextureHelper.bitmapToTexture(bitmap)
            }
            // These dimensions become the width and height uniforms that the lookup in the shader
            // uses.
            setImageSize(bitmap.width.toFloat(), bitmap.height.toFloat())
        }

        // The mask is decoded only while its texture id is 0, so after the first upload it loads
        // once until destroy clears the id.
        if (lutTextureId == 0 && !TextUtils.isEmpty(lutPath)) {
            val bitmap = FrameBuffer()
            ImageUtils.decodeMMCVImage(bitmap, lutPath)
            if (lutTextureId != 0) {
                TextureHelper.loadDataToTexture(lutTextureId, bitmap)
            } else {
                lutTextureId = TextureHelper.bitmapToTexture(bitmap)
            }
        }
    }

    fun setExternalTextureId(id: Int?) {
        // A null id keeps whatever external texture was set before.
        id ?: return
        externalTextureId = id
    }

    /**
     * Only the two textures this class creates are deleted. Their ids are reset to 0 so
     * loadTextures would build them again. The external texture is left to whoever supplied it.
     */
    override fun destroy() {
        super.destroy()
        if (imageTextureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(imageTextureId), 0)
            imageTextureId = 0
        }
        if (lutTextureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(lutTextureId), 0)
            lutTextureId = 0
        }
    }

    override fun setStrength(strength: Float) {
        // For example, strength 1 gives intensity 0.7, and strength 0.5 gives 0.35.
        intensity = 0.7F * strength
    }

    override fun setMMCVInfo(info: FrameResult?) {
        // Any non-null result sets both scales to 1, so landmarks are used as frame pixel
        // coordinates unchanged.
        info ?: return
        scaleX = 1.0F
        scaleY = 1.0F
    }

    fun setImageSize(width: Float, height: Float) {
        imageWidth = width
        imageHeight = height
    }

    fun setEyeClosed(closed: Boolean) {
        eyeClosed = closed
    }

    fun setLeftEye(left: Boolean) {
        leftEye = left
    }

    fun setImagePath(path: String) {
        imagePath = path
        pathDirty = true
    }
}
