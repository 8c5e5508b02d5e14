/*
 * Runs the filter twice per frame: the first pass draws into intermediateBuffer, and that result
 * becomes texture_in for the second pass done by the base drawFrame. currentPass tells the drawing
 * code which pass is running.
 */
package com.talvetra.doki.filter.base

import android.opengl.GLES20
import project.android.imageprocessing.e_2

abstract class TwoPassFilter : BasicProgramFilter() {
    /**
     * Released in destroy and replaced on every initFBO.
     */
    protected var intermediateBuffer: e_2? = null
    protected var currentPass = 0
        private set

    override fun destroy() {
        super.destroy()
        intermediateBuffer?.let {
            it.e()
            intermediateBuffer = null
        }
    }

    /**
     * Skips the frame while width or height is 0; one initFBO call rebuilds both frameBuffer and
     * intermediateBuffer at the current size.
     */
    override fun drawFrame() {
        currentPass = 1
        intermediateBuffer?.let {
            if (it.j() == null) {
                if (width == 0 || height == 0) {
                    return
                }
                initFBO()
            }
        } ?: kotlin.run {
            if (width == 0 || height == 0) {
                return
            }
            initFBO()
        }
        GLES20.glBindFramebuffer(
            GLES20.GL_FRAMEBUFFER,
            intermediateBuffer!!.j()!![0]
        )
        if (texture_in == 0) {
            return
        }
        drawSub()
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        texture_in =
            intermediateBuffer!!.l()[0]
//下一次渲染的原料 第一次渲染得到的纹理数据
        currentPass = 2
        // Runs with currentPass 2 and with the first pass's texture as input.
        super.drawFrame()
    }

    override fun initFBO() {
        super.initFBO()
        intermediateBuffer?.let {
            it.e()
        }
        intermediateBuffer = e_2(width, height)
        intermediateBuffer?.let {
            it.n(false)
            it.b(width, height)
        }
        val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw RuntimeException(
                toString()
                        + ": Failed to set up render buffer with status " + status
                        + " and error " + GLES20.glGetError()
            )
        }
    }
}
