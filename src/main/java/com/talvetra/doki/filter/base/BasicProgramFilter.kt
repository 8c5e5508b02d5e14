/*
 * Draws a list of GL programs, possibly nested in groups, as one filter stage on top of the b_2
 * base. Programs are added and removed under a lock, take the incoming texture size in
 * newTextureReady, and are drawn in list order by drawSub. Without the framebuffer option
 * renderProgram binds no framebuffer of its own before drawing. With it, each program first
 * renders into this class's frameBuffer, and that result is then blended onto glFrameBuffer
 * through overlayProgram. destroy releases every program, the overlay and the frame buffer.
 */
package com.talvetra.doki.filter.base

import android.opengl.GLES20
import com.talvetra.doki.filter.program.NormalOverlayProgram
import project.android.imageprocessing.e_2
import project.android.imageprocessing.j.b_2
import project.android.imageprocessing.l.a_2

abstract class BasicProgramFilter @JvmOverloads constructor(
    val useFrameBuffer: Boolean = false
) : b_2() {
    /**
     * Guards changes to drawList and the size copy in newTextureReady.
     */
    private val lock = Any()
    /**
     * Created on first access; only the framebuffer path, and destroy in that mode, touch it, so
     * without the framebuffer option it is never built here.
     */
    val overlayProgram: NormalOverlayProgram by lazy { NormalOverlayProgram() }
    var drawList = mutableListOf<RenderSurface>()

    protected var frameBuffer: e_2? = null

    /**
     * Copies the incoming texture size onto every surface; a GlProgram ignores it once resize has
     * pinned its size. A null texture throws here when the list is not empty or the framebuffer
     * option is on.
     */
    override fun newTextureReady(index: Int, texture: a_2?, newSource: Boolean) {
        synchronized(lock) {
            drawList.forEach {
                it.width = texture!!.width
                it.height = texture.height
            }
            if (useFrameBuffer) {
                overlayProgram.width = texture!!.width
                overlayProgram.height = texture.height
            }
        }
        super.newTextureReady(index, texture, newSource)
    }

    private fun renderProgram(program: GlProgram, index: Int) {
        if (!program.isReady()) {
            return
        }
        // Framebuffer path: render into frameBuffer over a cleared viewport, switch to
        // glFrameBuffer, then composite the result with blending.
        if (useFrameBuffer) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer!!.j()!![0])
            program.setupViewport()
            configureProgram(program, index)
            program.initialize()
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, glFrameBuffer!!.j()!![0])
            drawOverlay(program, frameBuffer!!.l()[0])
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        } else {
            configureProgram(program, index)
            program.initialize()
        }
    }

    private fun drawOverlay(program: GlProgram, textureId: Int) {
        GLES20.glViewport(0, 0, width, height)
        GLES20.glEnable(GLES20.GL_BLEND)
        // ONE, ONE_MINUS_SRC_ALPHA treats the overlay colour as premultiplied by alpha, so a pixel
        // left transparent by setupViewport leaves the target unchanged.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        overlayProgram.drawMode = GLES20.GL_TRIANGLE_STRIP
        overlayProgram.outputTextureId = textureId
        overlayProgram.initialize()
        GLES20.glDisable(GLES20.GL_BLEND)

    }

    /**
     * Subclasses may override this to vary inputs per list index; the default reads textOutID in
     * framebuffer mode and texture_in otherwise.
     */
    open fun configureProgram(program: GlProgram, index: Int) {
        program.outputTextureId = if (useFrameBuffer) textOutID else texture_in
        if (program.textureShared) {
            program.passthroughTextureId = texture_in
        }
    }

    private fun drawItem(item: RenderSurface, index: Int) {
        // Groups are flattened recursively and all their members get the group's top-level index;
        // surfaces of any other type are skipped.
        when (item) {
            is GlProgram -> {
                renderProgram(item, index)
            }
            is ProgramGroup -> item.programs.forEach {
                drawItem(it, index)
            }
        }
    }

    /**
     * Hook called on every drawSub just before iteration, letting subclasses reorder or change the
     * live list.
     */
    open fun prepareDrawList(drawlist: MutableList<RenderSurface>) {

    }

    open fun shouldDraw() = true

    /**
     * Duplicates are found with equals, so the same program is never queued twice.
     */
    fun addProgram(program: GlProgram) {
        val s =
            "[BasicProgramFilter addProgram] add program into list (${program::class.java.name}"
        synchronized(lock) {
            if (!drawList.contains(program)) {
                drawList.add(program)
            }
        }
    }

    fun clearPrograms() {
        synchronized(lock) {
            this.drawList.forEach { it.destroy() }
            this.drawList.clear()
        }
    }

    /**
     * Only a program found in the list is destroyed.
     */
    fun removeProgram(program: GlProgram) {
        synchronized(lock) {
            if (drawList.contains(program)) {
                drawList.remove(program)
                program.destroy()
            }
        }
    }

    /**
     * Replaces the caller's list with a snapshot of the current programs, taken without the lock.
     */
    open fun fillDrawList(drawlist: MutableList<RenderSurface>) {
        drawlist.clear()
        drawlist.addAll(this.drawList)
    }

    /**
     * Programs are destroyed after the base teardown; the overlay is destroyed only in the mode
     * where it could have been created.
     */
    override fun destroy() {
        super.destroy()
        clearPrograms()
        if (useFrameBuffer) {
            overlayProgram.destroy()
        }
        frameBuffer?.let {
            it.e()
            frameBuffer = null
        }
    }

    override fun drawSub() {
        super.drawSub()
        if (!shouldDraw()) {
            return
        }
        // Creates frameBuffer on the first draw, or when its j() result is null, and skips the
        // whole frame while width or height is 0.
        if (!useFrameBuffer) {
            frameBuffer?.let {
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
        }
        prepareDrawList(drawList)
        // Iterates the live list without the lock; surfaces that are not ready are skipped but
        // keep their index.
        drawList.forEachIndexed { index, item ->
            if (item.isReady()) {
                drawItem(item, index)
            }
        }
    }

    /**
     * Drops any previous frameBuffer before making one at the current size, then checks the
     * currently bound framebuffer and throws if it is incomplete.
     */
    override fun initFBO() {
        super.initFBO()
        frameBuffer?.let {
            it.e()
        }
        frameBuffer = e_2(width, height)
        frameBuffer?.let {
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

    override fun initShaderHandles() {
        super.initShaderHandles()
    }
}
