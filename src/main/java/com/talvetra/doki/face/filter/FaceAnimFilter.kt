/*
 * Plays a looping image sequence over the face mesh. Before each draw it picks one image file from
 * faceDetectAnimDir by the time elapsed since the face parameter was created, and uploads that
 * image into a second texture. It then gives the base blend filter the camera output texture, that
 * frame, and the 137-point mesh coordinates, scaled when scaleWidth or scaleHeight differ from 1.
 * isReady builds the sorted frame list and must run before onBeforeDraw, because getFramePath
 * dereferences that list.
 */
package com.talvetra.doki.face.filter

import android.opengl.GLES20
import android.text.TextUtils
import com.core.glcore.cv.FrameBuffer
import com.core.glcore.util.FileUtil
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.beauty.FaceMeshUtil
import com.talvetra.doki.beauty.config.BeautyConfig
import com.talvetra.doki.blend.BlendModeFilter
import com.talvetra.doki.media.entity.FaceParameter
import java.io.File
import java.util.Comparator

class FaceAnimFilter : BlendModeFilter(FaceMeshUtil.getTriangulation(FaceMeshUtil.TYPE_137)!!.indexes!!, BlendModeFilter.defaultMode()) {

    var scaleWidth = 0f
    var scaleHeight = 0f
    /**
     * Absolute paths of the non-hidden files in faceDetectAnimDir, sorted by name; filled by
     * isReady and indexed by getFramePath.
     */
    private var animFramePaths: List<String>? = null
    private var textureId2 = 0
    var landmark137: FloatArray? = null
    var vertexCoord137: FloatArray? = null
    var scaledVertexCoord: FloatArray? = null
    var scaledLandmark137: FloatArray? = null

    var faceDetectAnimDir: String? = null

    // Scales a 0..1 coordinate around the center of the range
    private fun getCenteredOffsetX(value: Float): Float {
        // Example with scaleWidth 2: 0.5 stays 0.5, 0 becomes -0.5 and 1 becomes 1.5, so the range
        // widens evenly on both sides.
        return value * scaleWidth - (scaleWidth - 1) / 2
    }

    private fun getCenteredOffsetY(value: Float): Float {
        return value * scaleHeight - (scaleHeight - 1) / 2
    }

    private fun scaleX(value: Float): Float {
        // Plain multiplication keeps 0 fixed, so vertex coordinates grow around the origin rather
        // than around 0.5.
        return value * scaleWidth
    }

    private fun scaleY(value: Float): Float {
        return value * scaleHeight
    }

    override fun onBeforeDraw() {
        loadFaceTexture(faceParameter!!)
        // When effectLandMark137 is set, both arrays are recomputed from warpLandmark137 at
        // preview size, and the previous arrays are passed back in; otherwise the face parameter's
        // point arrays are used directly.
        if (faceParameter!!.effectLandMark137 != null) {
            landmark137 = FaceMeshUtil.normalizeLandmarks(
                faceParameter!!.warpLandmark137!!,
                faceParameter!!.previewWidth,
                faceParameter!!.previewHeight,
                landmark137
            )
            vertexCoord137 = FaceMeshUtil.normalizeToNdc(
                faceParameter!!.warpLandmark137!!,
                faceParameter!!.previewWidth,
                faceParameter!!.previewHeight,
                vertexCoord137
            )
        } else {
            landmark137 = faceParameter!!.pointLandMark137
            vertexCoord137 = faceParameter!!.pointVertexCoord137
        }
        // Buffers are sized on first use only, so arraycopy throws if a later frame supplies a
        // longer array.
        if (scaledVertexCoord == null) {
            scaledVertexCoord = FloatArray(vertexCoord137!!.size)
        }
        System.arraycopy(vertexCoord137, 0, scaledVertexCoord, 0, vertexCoord137!!.size)
        if (scaledLandmark137 == null) {
            scaledLandmark137 = FloatArray(landmark137!!.size)
        }
        System.arraycopy(landmark137, 0, scaledLandmark137, 0, landmark137!!.size)
        // Both scales start at 0, which takes this branch and collapses every vertex to 0 and
        // every landmark to 0.5; at exactly 1 the plain copies above are drawn.
        if (scaleWidth != 1.0f || scaleHeight != 1.0f) {

            var i = 0
            for (value in vertexCoord137!!) {
                // Arrays interleave x,y pairs, so even indices take the horizontal scale and odd
                // ones the vertical.
                scaledVertexCoord!![i] = if (i % 2 == 0) scaleX(value) else scaleY(value)
                i++
            }

            i = 0
            for (value in landmark137!!) {
                scaledLandmark137!![i] = if (i % 2 == 0) getCenteredOffsetX(value) else getCenteredOffsetY(value)
                i++
            }
        }
        clearCoordinates()
        addCoordinate(scaledVertexCoord!!)
        addCoordinate(scaledLandmark137!!)
        addCoordinate(FaceMeshUtil.getLandmarkIndices(FaceMeshUtil.TYPE_137)!!.landmarks!!)

        clearTextures()
        addTexture(outputTextureId)
        addTexture(textureId2)
    }

    override fun isReady(): Boolean {
        // The listing is retried only while it is empty, so once frames are found, later changes
        // to the directory or to faceDetectAnimDir are not seen.
        if (animFramePaths.isNullOrEmpty()) {
            animFramePaths = File(faceDetectAnimDir).listFiles()
                .filterNot { it.isHidden }
                .sortedWith(FileNameComparator())
                .map { it.absolutePath }
        }
        return faceParameter != null && !TextUtils.isEmpty(faceDetectAnimDir) && FileUtil.exist(faceDetectAnimDir)
                && File(faceDetectAnimDir).isDirectory && !animFramePaths.isNullOrEmpty()
    }

    override fun destroy() {
        super.destroy()
        if (textureId2 != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId2), 0)
            textureId2 = 0
        }
    }

    fun loadFaceTexture(faceParameter: FaceParameter) {
        val framePath = getFramePath(System.currentTimeMillis(), faceParameter)
        val frame = FrameBuffer()
        ImageUtils.decodeMMCVImage(frame, framePath)
        textureId2 = if (textureId2 == 0) {
            TextureHelper.bitmapToTexture(frame)
        } else {
            TextureHelper.loadDataToTexture(textureId2, frame)
        }
    }

    /**
     * Example: 30 frames, duration 3000 ms, 4500 ms elapsed: 4500 % 3000 = 1500, 1500 / 3000 =
     * 0.5, times 30 gives index 15. A duration of 0 yields NaN, which toInt turns into 0, the
     * first frame.
     */
    fun getFramePath(time: Long, faceParameter: FaceParameter, durationMillis: Int = BeautyConfig.timeoutMillis): String {
        val list = animFramePaths!!

        val frameCount = list.size
        val elapsed = (time - faceParameter.createTime).toFloat()
        val duration = durationMillis.toFloat()
        // Position inside the current loop, mapped to a frame index
        val i = ((elapsed % duration / duration) * frameCount).toInt()
        return list[i]
    }

    /**
     * Names are compared as plain strings, so frame10 sorts before frame2; numeric playback order
     * needs zero-padded names.
     */
    class FileNameComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            return compareValues(o1.name, o2.name)
        }
    }
}
