/*
 * Paints lipstick color over the full 137-point face triangulation by mixing the current output
 * texture toward passthroughTextureId wherever a mask image is bright. setPaths stores the mask
 * and lipstick image paths. onBeforeDraw loads each image into a texture once, rebuilds the
 * coordinate arrays from the FaceParameter, and binds passthroughTextureId, the mask texture and
 * outputTextureId as textures 0, 1 and 2. isReady allows drawing only when both paths are set and
 * the mouth is wide enough relative to the face.
 */
package com.talvetra.doki.face.filter

import android.graphics.PointF
import android.opengl.GLES20
import android.text.TextUtils
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.beauty.FaceMeshUtil
import com.talvetra.doki.filter.base.FaceParamReceiver
import com.talvetra.doki.filter.base.IndexedDrawFilter
import com.talvetra.doki.media.entity.FaceParameter
import com.talvetra.doki.media.utils.GeometryUtils

class LipstickMaskFilter : IndexedDrawFilter(FaceMeshUtil.getTriangulation(FaceMeshUtil.TYPE_137)!!.indexes!!, 3, 2), FaceParamReceiver {

    private var faceParameter: FaceParameter? = null


    private var maskPath: String? = null
    private var lipStickPath: String? = null
    private var maskTexture = 0
    private var lipStickTexture = 0

    /**
     * Each image is decoded and uploaded only while its texture id is 0, so new paths from
     * setPaths take effect only after destroy zeroes the ids.
     */
    private fun loadTextures() {
        if (!TextUtils.isEmpty(maskPath) && maskTexture == 0) {
            FrameBuffer().apply { ImageUtils.decodeMMCVImage(this, maskPath) } .also { if (maskTexture != 0) TextureHelper.loadDataToTexture(maskTexture, it) else maskTexture = TextureHelper.bitmapToTexture(it) }
        }
        if (!TextUtils.isEmpty(lipStickPath) && lipStickTexture == 0) {
            FrameBuffer().apply { ImageUtils.decodeMMCVImage(this, lipStickPath) }.also { if (lipStickTexture != 0) TextureHelper.loadDataToTexture(lipStickTexture, it) else lipStickTexture = TextureHelper.bitmapToTexture(it) }
        }
    }

    override fun buildFragmentShader(): String {
        // mask.r chooses per pixel between the input color (0) and texture 0 (1). For mask.r 0.25
        // the result is 75% input and 25% texture 0.
        return """precision highp float;
uniform sampler2D ${uniformTexture()}0;
uniform sampler2D ${uniformTexture()}1;
uniform sampler2D ${uniformTexture()}2;
varying vec2 ${varyingTexCoord()}0;
varying vec2 ${varyingTexCoord()}1;
void main() {
    vec4 color = texture2D(${uniformTexture()}0, ${varyingTexCoord()}0);
    vec4 mask = texture2D(${uniformTexture()}1, ${varyingTexCoord()}1);
    vec4 inputColor = texture2D(${uniformTexture()}2, ${varyingTexCoord()}0);
    gl_FragColor = mix(inputColor, color, mask.r);
}"""
    }

    override fun setFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun onBeforeDraw() {
        super.onBeforeDraw()

        loadTextures()

        clearCoordinates()
        // Throws NullPointerException if the 137-point arrays are missing.
        faceParameter!!.apply {
            addCoordinate(pointVertexCoord137!!)
            addCoordinate(pointLandMark137!!)
        }
        // The index list comes from the TYPE_TEETH landmarks, while the triangles come from the
        // TYPE_137 triangulation.
        FaceMeshUtil.getLandmarkIndices(FaceMeshUtil.TYPE_TEETH)!!.apply {
            addCoordinate(landmarks!!)
        }
        clearTextures()
        addTexture(passthroughTextureId)
        addTexture(maskTexture)
        addTexture(outputTextureId)
    }

    override fun prepareDraw() {
        super.prepareDraw()
    }

    override fun isReady(): Boolean {
        val fp = faceParameter ?: return false
        if (TextUtils.isEmpty(maskPath)) {
            return false
        }
        if (TextUtils.isEmpty(lipStickPath)) {
            return false
        }
        // Each point pairs index i with index i + 137 in landMark137, for example 42 with 179.
        val lm = fp.landMark137!!
        val pointA = PointF(lm[42], lm[179])
        val pointB = PointF(lm[29], lm[166])
        val pointC = PointF(lm[60], lm[197])
        val pointD = PointF(lm[52], lm[189])
        val faceWidth = GeometryUtils.instance.distance(pointA, pointB)
        val mouthWidth = GeometryUtils.instance.distance(pointC, pointD)
        // Example: a distance of 200 between the first pair gives a threshold of about 38.5, so
        // the second distance must exceed 38.5. When the first distance is below 52, the fixed
        // floor of 10 is the stricter bound.
        if (mouthWidth > faceWidth / 5.2 && mouthWidth > 10) {
            return true
        }

        return false
    }

    /**
     * Both textures are deleted and zeroed so the next onBeforeDraw reloads them from the stored
     * paths.
     */
    override fun destroy() {
        super.destroy()
        maskTexture.takeIf { it != 0 }?.let {
            GLES20.glDeleteTextures(1, intArrayOf(it), 0)
            maskTexture = 0
        }
        lipStickTexture.takeIf { it != 0 }?.let {
            GLES20.glDeleteTextures(1, intArrayOf(it), 0)
            lipStickTexture = 0
        }
    }

    /** Turns the mask pass on or off. */
    fun setMaskEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setPaths(maskPath: String, lipStickPath: String) {
        this.maskPath = maskPath
        this.lipStickPath = lipStickPath
    }
}
