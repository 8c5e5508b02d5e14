/*
 * Abstract GL program that draws indexed triangles, and only when a face result with at least one
 * face has been supplied. Each vertex upload also rebuilds the short index buffer from the current
 * indices array. A draw selects the program, runs the onBeforeDraw and prepareDraw hooks, issues
 * glDrawElements over the whole index array and then disables attributes. The face result is kept
 * until setMMCVInfo or setMmcvInfo replaces it.
 */
package com.talvetra.doki.filter.base

import android.opengl.GLES20
import com.core.glcore.cv.FaceDetectFilter
import com.core.glcore.cv.FrameResult
import com.talvetra.doki.media.utils.BufferUtils
import java.nio.ShortBuffer

abstract class IndexedDrawFilter : GlProgram, FaceDetectFilter {
    private var indices: ShortArray
    private var indexBuffer: ShortBuffer? = null
    private var mmcvInfo: FrameResult? = null

    constructor(shortArray: ShortArray, vertexStride: Int, vertexCount: Int) : super(vertexStride, vertexCount) {
        this.indices = shortArray
    }

    override fun uploadVertexCoordinates() {
        super.uploadVertexCoordinates()
        // Indices replaced through setIndices reach the drawn buffer only at the next upload.
        indexBuffer = BufferUtils.updateShortBuffer(indexBuffer, indices)
    }

    override fun drawWithProgram() {
        if (!isReady()) return
        // The draw is skipped, leaving the target untouched, when no face result is set or the
        // result holds zero faces.
        val info = mmcvInfo ?: return
        if (info.getFaceCount() == 0) return

        GLES20.glUseProgram(programId)
        onBeforeDraw()
        prepareDraw()
        // The element count is indices.size, so indexBuffer must hold at least that many shorts.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.size, GLES20.GL_UNSIGNED_SHORT, indexBuffer)
        disableAttributes()
    }

    protected fun getIndexBuffer(): ShortBuffer? {
        return indexBuffer
    }

    protected fun getMmcvInfo(): FrameResult? {
        return mmcvInfo
    }

    override fun setMMCVInfo(info: FrameResult?) {
        mmcvInfo = info
    }

    protected fun getIndices(): ShortArray {
        return indices
    }

    protected fun setIndexBuffer(buffer: ShortBuffer?) {
        indexBuffer = buffer
    }

    protected fun setMmcvInfo(info: FrameResult?) {
        mmcvInfo = info
    }

    protected fun setIndices(indices: ShortArray) {
        this.indices = indices
    }
}
