/*
 * Draws a pupil image over one eye as a textured square and blends it onto the frame. setImagePath
 * marks the image dirty, and onBeforeDraw reloads it when the file exists. onBeforeDraw then
 * builds the square for the eye chosen by setLeftEye from the FaceParameter's 137-point landmarks.
 * prepareDraw uploads intensity, and drawWithProgram draws only when the last FrameResult from
 * setMMCVInfo reports at least one face. The shader hides the pupil image on bright frame pixels
 * and scales its alpha by intensity before a normal blend.
 */
package com.talvetra.doki.face.filter

import android.graphics.PointF
import android.opengl.GLES20
import com.core.glcore.cv.FaceDetectFilter
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.cv.FrameResult
import com.core.glcore.util.FileUtil
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.ShaderLibrary
import com.talvetra.doki.filter.base.FaceParamReceiver
import com.talvetra.doki.filter.base.GlProgram
import com.talvetra.doki.filter.base.StrengthAdjustable
import com.talvetra.doki.media.entity.FaceParameter

class PupilColorFilter : GlProgram(2, 2), FaceDetectFilter, StrengthAdjustable, FaceParamReceiver {

    /**
     * The location of the intensity uniform.
     */
    private var intensityLocation: Int = 0
    /**
     * The name of the intensity uniform.
     */
    private val intensityUniformName = "intensity"
    /**
     * The strength to apply the filter with where valid values are from
     * 0.0 to 1.0, with 0.0 meaning the filter will have no visual effect
     * and 1.0 the full visual effect.
     */
    private var intensity = 1.0f

    /**
     * Set by setImagePath and cleared only after a load, so a file that does not exist yet is
     * checked again every frame.
     */
    private var textureDirty = false

    /**
     * Texture corners follow the quad corner order leftDown, leftUp, rightDown, rightUp. Swapping
     * entries flips the pupil image on that eye.
     */
    var leftTexCoords = floatArrayOf(
            0F, 0F,
            0F, 1F,
            1F, 0F,
            1F, 1F
    )
    var rightTexCoords = floatArrayOf(
            0F, 0F,
            0F, 1F,
            1F, 0F,
            1F, 1F
    )

    /**
     * Both stay 0 until setMMCVInfo receives its first non-null result. Until then drawWithProgram
     * returns early, so a zero scale is never drawn.
     */
    private var scaleX: Float = 0.toFloat()
    private var scaleY: Float = 0.toFloat()
    private var leftEyeMode: Boolean = true
    private var imagePath = ""
    private var pupilTexture: Int = 0
    private var faceParameter: FaceParameter? = null
    private var mmcvInfo: FrameResult? = null

    init {
        // The four corners in strip order form the square as two triangles.
        drawMode = GLES20.GL_TRIANGLE_STRIP
    }

    private fun drawLeftPupil() {
        val lm = faceParameter!!.landMark137
        // If landMark137 is null, nothing is cleared or added for this frame.
        if (lm != null) {
            // The center is landmark 87, with its y at 87 + 137. The radius is the distance
            // between landmarks 88 and 96 divided by 3.5. Example: differences of 21 and 28 give a
            // distance of 35 and a radius of 10.
            val leftPupilCenter = PointF(lm[87] * scaleX, lm[224] * scaleY)
            val radius = (Math.hypot(((lm[96] - lm[88]) * scaleX).toDouble(), ((lm[233] - lm[225]) * scaleY).toDouble()).toFloat() / 3.5f)
            val rightUpPoint = PointF(leftPupilCenter.x + radius, leftPupilCenter.y + radius)
            val leftUpPoint = PointF(leftPupilCenter.x - radius, leftPupilCenter.y + radius)
            val leftDownPoint = PointF(leftPupilCenter.x - radius, leftPupilCenter.y - radius)
            val rightDownPoint = PointF(leftPupilCenter.x + radius, leftPupilCenter.y - radius)

            // Pixel positions become clip space as x / width * 2 - 1 and 1 - y / height * 2, which
            // flips y. Example: with width 720 and height 1280, the point (300, 400) maps to about
            // (-0.167, 0.375).
            val landmark = floatArrayOf(
                    leftDownPoint.x / width * 2 - 1f, (1 - leftDownPoint.y / height * 2).toFloat(),
                    leftUpPoint.x / width * 2 - 1f, (1 - leftUpPoint.y / height * 2).toFloat(),
                    rightDownPoint.x / width * 2 - 1f, (1 - rightDownPoint.y / height * 2).toFloat(),
                    rightUpPoint.x / width * 2 - 1f, (1 - rightUpPoint.y / height * 2).toFloat()
            )

            // The same corners as frame texture coordinates, x / width and 1 - y / height. The
            // example point gives about (0.417, 0.688).
            val uvMap = floatArrayOf(
                    leftDownPoint.x / width, (1 - leftDownPoint.y / height).toFloat(),
                    leftUpPoint.x / width, (1 - leftUpPoint.y / height).toFloat(),
                    rightDownPoint.x / width, (1 - rightDownPoint.y / height).toFloat(),
                    rightUpPoint.x / width, (1 - rightUpPoint.y / height).toFloat()
            )

            clearCoordinates()
            addCoordinate(landmark)
            addCoordinate(uvMap)
            addCoordinate(leftTexCoords)

            // Texture 0 is the frame being drawn over and texture 1 is the pupil image, matching
            // the two samplers in the fragment shader.
            clearTextures()
            addTexture(outputTextureId)
            addTexture(pupilTexture)
        }
    }

    private fun drawRightPupil() {
        val lm = faceParameter!!.landMark137
        if (lm != null) {
            // Mirrors drawLeftPupil, with landmark 104 as the center and landmarks 105 and 113 for
            // the radius.
            val rightPupilCenter = PointF(lm[104] * scaleX, lm[241] * scaleY)
            val radius = (Math.hypot(((lm[105] - lm[113]) * scaleX).toDouble(), ((lm[242] - lm[250]) * scaleY).toDouble()).toFloat() / 3.5f)
            val rightUpPoint = PointF(rightPupilCenter.x + radius, rightPupilCenter.y + radius)
            val leftUpPoint = PointF(rightPupilCenter.x - radius, rightPupilCenter.y + radius)
            val leftDownPoint = PointF(rightPupilCenter.x - radius, rightPupilCenter.y - radius)
            val rightDownPoint = PointF(rightPupilCenter.x + radius, rightPupilCenter.y - radius)

            val landmark = floatArrayOf(
                    leftDownPoint.x / width * 2 - 1f, (1 - leftDownPoint.y / height * 2).toFloat(),
                    leftUpPoint.x / width * 2 - 1f, (1 - leftUpPoint.y / height * 2).toFloat(),
                    rightDownPoint.x / width * 2 - 1f, (1 - rightDownPoint.y / height * 2).toFloat(),
                    rightUpPoint.x / width * 2 - 1f, (1 - rightUpPoint.y / height * 2).toFloat()
            )

            val uvMap = floatArrayOf(
                    leftDownPoint.x / width, (1 - leftDownPoint.y / height).toFloat(),
                    leftUpPoint.x / width, (1 - leftUpPoint.y / height).toFloat(),
                    rightDownPoint.x / width, (1 - rightDownPoint.y / height).toFloat(),
                    rightUpPoint.x / width, (1 - rightUpPoint.y / height).toFloat()
            )

            clearCoordinates()
            addCoordinate(landmark)
            addCoordinate(uvMap)
            addCoordinate(rightTexCoords)

            clearTextures()
            addTexture(outputTextureId)
            addTexture(pupilTexture)
        }
    }

    override fun buildFragmentShader(): String {
        // Pupil alpha is multiplied by 1 - clamp((lightness + 0.6)^20). So frame luminance 0.3
        // keeps about 88% and luminance 0.4 or more removes it entirely. Alpha is then multiplied
        // by intensity and the frame alpha before normalBlend from ShaderLibrary.
        return "precision highp float;\n" +
                "uniform sampler2D ${uniformTexture()}0;\n" +
                "uniform sampler2D ${uniformTexture()}1;\n" +
                "varying vec2 ${varyingTexCoord()}0;\n" +
                "varying vec2 ${varyingTexCoord()}1;\n" +
                "uniform float intensity;\n" +
                "\n" +
                "${ShaderLibrary.ShaderFunctions.functions()}" +
                "\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(${uniformTexture()}0, ${varyingTexCoord()}0);\n" +
                "    vec4 pupilColor = texture2D(${uniformTexture()}1, ${varyingTexCoord()}1);\n" +
                "    vec3 lumCoeff = vec3(0.299, 0.587, 0.114);\n" +
                "    float lightness = dot(color.rgb, lumCoeff);\n" +
                "    pupilColor.a = pupilColor.a * (1.0 - clamp(pow(lightness + 0.6, 20.0), 0.0, 1.0)) * intensity * color.a;\n" +
                "    gl_FragColor = normalBlend(vec4(color.rgb, 1.0), pupilColor);\n" +
                "}\n"
    }

    override fun queryLocations() {
        super.queryLocations()
        // Needs the linked programId. The value itself is sent in prepareDraw.
        intensityLocation = GLES20.glGetUniformLocation(programId, intensityUniformName)
    }

    override fun setFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    private fun loadImage() {
        if (FileUtil.exist(imagePath) && textureDirty) {
            // Reuses the existing texture id when there is one; otherwise it creates a texture.
            FrameBuffer().apply { ImageUtils.decodeMMCVImage(this, imagePath) }.also { if (pupilTexture != 0) TextureHelper.loadDataToTexture(pupilTexture, it) else pupilTexture = TextureHelper.bitmapToTexture(it) }
            textureDirty = false
        }
    }

    override fun onBeforeDraw() {
        super.onBeforeDraw()

        loadImage()

        if (leftEyeMode) {
            drawLeftPupil()
        } else {
            drawRightPupil()
        }
    }

    override fun prepareDraw() {
        super.prepareDraw()
        // Sent on every draw, so a setStrength call applies from the next frame.
        GLES20.glUniform1f(intensityLocation, intensity)
    }

    override fun isReady(): Boolean {
        return faceParameter != null && FileUtil.exist(imagePath)
    }

    override fun destroy() {
        super.destroy()

        pupilTexture.takeIf { it != 0 }?.let {
            GLES20.glDeleteTextures(1, intArrayOf(it), 0)
            pupilTexture = 0
        }
        // Dropping the face parameter keeps isReady false until a new one arrives. Because destroy
        // leaves textureDirty unchanged, the image is reloaded only after another setImagePath
        // call.
        faceParameter = null
    }

    /**
     * The value is stored as given here; the documented range is 0.0 to 1.0.
     */
    override fun setStrength(strength: Float) {
        this.intensity = strength
    }

    override fun drawWithProgram() {
        if (mmcvInfo == null || mmcvInfo!!.faceCount == 0) {
            return
        }
        super.drawWithProgram()
    }

    /**
     * A null result leaves the scales unchanged. Any non-null result sets both to 1, so landmarks
     * are used in their own pixel units.
     */
    override fun setMMCVInfo(frameResult: FrameResult?) {
        mmcvInfo = frameResult
        if (mmcvInfo == null) {
            return
        }
        scaleX = 1f
        scaleY = 1f
    }

    fun setLeftEye(it: Boolean) {
        leftEyeMode = it
    }

    fun setImagePath(path: String) {
        imagePath = path
        textureDirty = true
    }
}
