/*
 * A base filter that warps face regions by drawing textured triangles from source and destination
 * point arrays supplied by subclass hooks. drawSub picks a path from faceMode: the plain parent
 * draw, one warp per stored face parameter, or one warp from the last frame result passed to
 * setMMCVInfo. Each warp is drawn into a private offscreen target (fbo), then copied back into the
 * inherited glFrameBuffer with a full-screen quad, so in multi-face mode each face builds on the
 * previous face's output. The private target is created lazily once width and height are nonzero,
 * and it is released in destroy.
 */
package com.talvetra.doki.face

import android.opengl.GLES20
import com.core.glcore.cv.FaceDetectFilter
import com.core.glcore.cv.FrameResult
import com.talvetra.doki.filter.base.FaceParamReceiver
import com.talvetra.doki.filter.base.FaceParamsReceiver
import com.talvetra.doki.media.entity.FaceParameter
import project.android.imageprocessing.e_2
import project.android.imageprocessing.j.b_2
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

abstract class FaceEffectFilter : b_2(), FaceDetectFilter, FaceParamsReceiver,
    FaceParamReceiver {

    /**
     * Null until a parameter is added or a collection is set; the multi-face path dereferences it
     * with !!, so it must be set whenever that mode is active.
     */
    private var faceParameters: Collection<FaceParameter>? = null

    protected fun getFaceParameters(): Collection<FaceParameter>? {
        return faceParameters
    }

    /**
     * Creates an ArrayList on first use and appends to it; the cast expects any collection set
     * earlier to be mutable.
     */
    override fun setFaceParameter(faceParameter: FaceParameter) {
        if (faceParameters == null) {
            faceParameters = ArrayList()
        }
        (faceParameters as MutableCollection<FaceParameter>).add(faceParameter)
    }

    /**
     * Replaces the whole collection, so later setFaceParameter calls add into the object passed
     * here.
     */
    override fun setFaceParameters(faceParameters: Collection<FaceParameter>) {
        this.faceParameters = faceParameters
    }

    /**
     * Unlike setFaceParameters it accepts null, which returns to the lazy-creation state.
     */
    protected fun setFaceParameters2(faceParameters: Collection<FaceParameter>?) {
        this.faceParameters = faceParameters
    }

    /**
     * Compared against faceMode in drawSub; since the when has no else branch, any other value
     * makes drawSub draw nothing.
     */
    companion object {
        val multiFaceMode = 1
        val singleFaceMode = 2
        val passthroughMode = 0
    }

    var faceDetectionEnabled: Boolean = false
    /**
     * Read only by the single-face path, which hands it to resolveDrawParams.
     */
    protected var mmcvInfo: FrameResult? = null

    var drawParams = WarpPoint()

    /**
     * Kept apart from the inherited glFrameBuffer so a warp never samples the target it is writing
     * to.
     */
    protected var fbo: e_2? = null

    abstract val faceMode: Int

    abstract val isFaceEffectActive: Boolean

    /**
     * Called once per stored parameter in multi-face mode; returning null, or a WarpPoint missing
     * either array, skips that face.
     */
    abstract fun createFaceDrawParams(faceParameter: FaceParameter): WarpPoint?

    /**
     * 上层可以不实现FaceParams相关，不实现对应的mmcv参数则生效
     *
     * @param frameResult
     */
    open fun resolveDrawParams(frameResult: FrameResult?): WarpPoint? {
        return null
    }

    /**
     * Direct native-order buffers reused across frames and reallocated only when an array length
     * changes, so a steady mesh needs no allocation per frame.
     */
    var positionFloatBuffer: FloatBuffer? = null
    var positionByteBuffer: ByteBuffer? = null
    var texCoordFloatBuffer: FloatBuffer? = null
    var texCoordByteBuffer: ByteBuffer? = null


    /**
     * srcPoints become texture coordinates and dstPoints become vertex positions, two floats per
     * vertex, drawn as separate triangles into fbo; returns without drawing if either array is
     * missing or fbo must be built while the size is still 0.
     */
    private fun renderFaceOverlay(inputTexture: Int, warpPoint: WarpPoint) {
        if (warpPoint.srcPoints == null || warpPoint.dstPoints == null) {
            return
        }
        if (fbo == null) {
            if (width == 0 || height == 0) {
                return
            }
            initFBO()
        }
        // Also rebuilds when fbo exists but its j() result is null.
        if (fbo != null && fbo!!.j() == null) {
            if (width == 0 || height == 0) {
                return
            }
            initFBO()
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo!!.j()!![0])
        GLES20.glViewport(0, 0, this.width, this.height)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glClearColor(
            this.backgroundRed,
            this.backgroundGreen,
            this.backgroundBlue,
            this.backgroundAlpha
        )
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture)
        GLES20.glUniform1i(textureHandle, 0)

        GLES20.glUseProgram(programHandle)

        val uniIndex: FloatArray = warpPoint.srcPoints!!
        val points: FloatArray = warpPoint.dstPoints!!

        // The vertex count comes from srcPoints, e.g. 12 floats give 6 vertices, that is 2
        // triangles; dstPoints must hold at least as many floats.
        var size = uniIndex.size / 2
        // Four bytes per float, so 12 floats need 48 bytes; any other length forces a new buffer.
        if (positionByteBuffer == null || positionByteBuffer!!.capacity() != points.size * 4) {
            positionByteBuffer = ByteBuffer.allocateDirect(points.size * 4)
            positionByteBuffer!!.order(ByteOrder.nativeOrder())
            positionFloatBuffer = positionByteBuffer!!.asFloatBuffer()
        }
        // clear resets the limit before put, and the final rewind makes GL read from the first
        // float.
        positionFloatBuffer!!.clear()
        positionFloatBuffer!!.position(0)
        positionFloatBuffer!!.put(points)
        positionFloatBuffer!!.position(0)

        GLES20.glVertexAttribPointer(
            positionHandle,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            positionFloatBuffer
        )
        GLES20.glEnableVertexAttribArray(positionHandle)

        // uniIndex
        if (texCoordByteBuffer == null || texCoordByteBuffer!!.capacity() != uniIndex.size * 4) {
            texCoordByteBuffer = ByteBuffer.allocateDirect(4 * uniIndex.size)
            texCoordByteBuffer!!.order(ByteOrder.nativeOrder())
            texCoordFloatBuffer = texCoordByteBuffer!!.asFloatBuffer()
        }
        texCoordFloatBuffer!!.clear()
        texCoordFloatBuffer!!.position(0)
        texCoordFloatBuffer!!.put(uniIndex)
        texCoordFloatBuffer!!.position(0)

        GLES20.glVertexAttribPointer(
            texCoordHandle,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            texCoordFloatBuffer
        )
        GLES20.glEnableVertexAttribArray(texCoordHandle)

        // With GL_TRIANGLES, a count that is not a multiple of 3 leaves the trailing vertices
        // undrawn.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, size)
        disableDrawArray()
        // Restores the default framebuffer so later draws do not land in fbo.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }


    /**
     * Copies a texture into glFrameBuffer using the parent's quad: a stride of 8 bytes is two
     * floats per vertex, and 4 strip vertices cover the whole target.
     */
    private fun copyToFrameBuffer(texture: Int) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, glFrameBuffer.j()!![0])
        GLES20.glViewport(0, 0, this.width, this.height)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glClearColor(
            backgroundRed,
            backgroundGreen,
            backgroundBlue,
            backgroundAlpha
        )
        GLES20.glUseProgram(programHandle)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glUniform1i(textureHandle, 0)

        renderVertices.position(0)
        GLES20.glVertexAttribPointer(
                positionHandle,
                2,
                GLES20.GL_FLOAT,
                false,
                8,
                renderVertices
        )
        GLES20.glEnableVertexAttribArray(positionHandle)

        // Uses the coordinate set for curRotation, so the copy applies the parent's current
        // rotation.
        textureVertices.get(curRotation).position(0)
        GLES20.glVertexAttribPointer(
                texCoordHandle,
                2,
                GLES20.GL_FLOAT,
                false,
                8,
                textureVertices.get(curRotation)
        )
        GLES20.glEnableVertexAttribArray(texCoordHandle)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        disableDrawArray()
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    override fun destroy() {
        super.destroy()
        // Nulling fbo lets renderFaceOverlay rebuild it if the filter draws again.
        fbo?.e()
        fbo = null
    }

    override fun drawSub() {
        if (!isFaceEffectActive) {
            super.drawSub()
            return
        }
        when (faceMode) {
            passthroughMode -> {
                super.drawSub()
            }
            multiFaceMode -> {
                var index = 0
                var validFaceParams = 0
                for (faceParameter in faceParameters!!) {
                    val warpPoint =
                        createFaceDrawParams(faceParameter)
                    if (warpPoint == null || warpPoint.srcPoints == null || warpPoint.dstPoints == null) {
                        index++
                        continue
                    }
                    // The first drawn face samples the filter input, and later faces sample
                    // glFrameBuffer, which holds the previous copy. For example, with faces A, a
                    // skipped B, and C, A reads texture_in and C reads A's result.
                    val texture =
                        if (validFaceParams == 0) texture_in else glFrameBuffer.l()!![0]
                    renderFaceOverlay(texture, warpPoint)
                    copyToFrameBuffer(fbo!!.l()!![0])
                    validFaceParams++
                    index++
                }
                // If every face was skipped or the collection is empty, the parent draw still
                // fills the output.
                if (validFaceParams == 0) {
                    super.drawSub()
                }
            }
            singleFaceMode -> {
                val warpPoint =
                    resolveDrawParams(mmcvInfo)
                if (warpPoint == null || warpPoint.srcPoints == null || warpPoint.dstPoints == null) {
                    super.drawSub()
                } else {
                    val texture = texture_in
                    renderFaceOverlay(texture, warpPoint)
                    copyToFrameBuffer(fbo!!.l()!![0])
                }
            }
        }
    }

    override fun initFBO() {
        super.initFBO()
        fbo?.e()
        // Disposing the old target first means repeated calls, such as on resize, leave only one
        // at the current size; the status check then throws if the framebuffer bound at that point
        // is incomplete.
        fbo = e_2(this.width, this.height)
        fbo!!.b(this.width, this.height)
        val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw RuntimeException(
                this.toString() + ": Failed to set up render buffer with status " + status + " and error " + GLES20.glGetError()
            )
        }
    }

    override fun setMMCVInfo(frameResult: FrameResult?) {
        // Only stored here; it takes effect at the next drawSub in single-face mode.
        mmcvInfo = frameResult
    }
}
