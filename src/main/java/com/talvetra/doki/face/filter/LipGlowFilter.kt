/*
 * Brightens the lip triangles of the 137-point face mesh toward white with a glow mask. Each
 * frame, onBeforeDraw loads the glow mask image once and rebuilds the vertex, landmark and
 * landmark-index arrays from the current FaceParameter. It then binds the caller's textureId, the
 * glow texture and outputTextureId as shader textures 0, 1 and 2. Drawing needs enable(), a
 * nonzero textureId, a mask path, and a face parameter set through setFaceParam or
 * setFaceParameter.
 */
package com.talvetra.doki.face.filter

import android.opengl.GLES20
import android.text.TextUtils
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.beauty.FaceMeshUtil
import com.talvetra.doki.filter.base.FaceParamReceiver
import com.talvetra.doki.filter.base.IndexedDrawFilter
import com.talvetra.doki.media.entity.FaceParameter

class LipGlowFilter : IndexedDrawFilter(FaceMeshUtil.filterTriangleIndices(FaceMeshUtil.getTriangulation(FaceMeshUtil.TYPE_137)!!.lips!!, false), 3, 2), FaceParamReceiver {
    var faceParameter: FaceParameter? = null
        private set
    var textureId = 0
        private set
    var maskPath: String? = null
        private set
    private var glowTexture = 0
    private var enabled2 = false
    fun disable() {
        enabled2 = false
    }

    override fun buildFragmentShader(): String {
        // The lip color moves toward white by glowMask.r times mask.r times luminance * 1.6,
        // clamped to 0..1, and alpha is kept. Example: luminance 0.5 gives 0.8, and with both
        // masks at 0.5 the weight is 0.2, so rgb becomes 0.8 of the lip color plus 0.2.
        return """precision mediump float;
uniform sampler2D inputImageTexture0;
uniform sampler2D inputImageTexture1;
uniform sampler2D inputImageTexture2;
varying vec2 ${varyingTexCoord()}0;
varying vec2 ${varyingTexCoord()}1;

void main(){
  vec4 glowMask = texture2D(inputImageTexture0, ${varyingTexCoord()}0);
  vec4 mask = texture2D(inputImageTexture1, ${varyingTexCoord()}1);
  vec4 lipColor = texture2D(inputImageTexture2, ${varyingTexCoord()}0);
  gl_FragColor = vec4(mix(lipColor.rgb, vec3(1.0), glowMask.r * mask.r * clamp(dot(lipColor.rgb,vec3(0.299, 0.587, 0.114)) * 1.6, 0.0, 1.0)), lipColor.a);
}"""
    }

    fun enable() {
        enabled2 = true
    }

    fun setFaceParam(faceParameter: FaceParameter?) {
        this.faceParameter = faceParameter
    }

    override fun buildVertexShader(): String {
        return """attribute vec4 ${position()};
attribute vec2 ${attributeTexCoord()}0;
attribute vec2 ${attributeTexCoord()}1;
varying vec2 ${varyingTexCoord()}1;
varying vec2 ${varyingTexCoord()}0;
void main() {
  ${varyingTexCoord()}0 = ${attributeTexCoord()}0;
  ${varyingTexCoord()}1 = ${attributeTexCoord()}1;
   gl_Position = ${position()};
}
"""
    }

    fun setMaskPath(s: String?) {
        maskPath = s
    }

    fun setTextureId(i: Int) {
        textureId = i
    }

    override fun setFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun onBeforeDraw() {
        super.onBeforeDraw()

        // Loads only while glowTexture is 0, so a later setMaskPath has no effect until destroy
        // resets it. The image is decoded into a FrameBuffer before upload.
        if (glowTexture == 0 && !TextUtils.isEmpty(this.maskPath)) {
            val bitmap = FrameBuffer().apply { ImageUtils.decodeMMCVImage(this, maskPath) }
            if (glowTexture != 0) TextureHelper.loadDataToTexture(glowTexture, bitmap) else glowTexture = TextureHelper.bitmapToTexture(bitmap)
        }

        // The coordinate and texture lists are cleared each frame so values from the previous face
        // do not accumulate.
        clearCoordinates()
        // 位置坐标
        faceParameter!!.apply {
            addCoordinate(pointVertexCoord137!!)
            addCoordinate(pointLandMark137!!)
        }

        // 索引坐标
        FaceMeshUtil.getLandmarkIndices(FaceMeshUtil.TYPE_137)!!.apply {
            addCoordinate(landmarks!!)
        }

        // 纹理坐标
        clearTextures()
        addTexture(textureId)
        addTexture(glowTexture)
        addTexture(outputTextureId)
    }

    /**
     * disable() turns this false without releasing the glow texture.
     */
    override fun isReady(): Boolean {
        if (textureId == 0 || maskPath == null) {
            return false
        }
        return enabled2
    }

    /**
     * Only the glow texture created here is deleted; textureId stays with the caller. Zeroing it
     * lets the next onBeforeDraw reload the mask.
     */
    override fun destroy() {
        super.destroy()
        if (glowTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(glowTexture), 0)
            glowTexture = 0
        }
    }
}
