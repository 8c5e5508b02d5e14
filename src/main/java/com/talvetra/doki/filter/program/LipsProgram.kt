package com.talvetra.doki.filter.program

/**
 * Lip colour pass: lays the texture made by the lips mask stage over the output on a full-screen
 * quad. It draws only while enabled and once it has a texture.
 */
class LipsProgram : NormalOverlayProgram() {
    private var textureId = 0

    init {
        drawMode = android.opengl.GLES20.GL_TRIANGLE_STRIP
    }

    fun setTextureId(textureId: Int) {
        this.textureId = textureId
    }

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }

    override fun isReady(): Boolean {
        return enabled && textureId != 0
    }

    override fun overlayTexture(): Int = textureId
}
