/*
 * Base for one OpenGL ES 2.0 draw pass: it generates a vertex shader with one position attribute
 * plus one texture-coordinate attribute and varying pair per attribute slot, and pairs it with a
 * subclass fragment shader. initialize() compiles the program once through initProgram, which
 * builds the shaders, binds attribute locations and queries locations. Every call to initialize()
 * then runs drawWithProgram: use the program, call the onBeforeDraw hook, upload coordinates, bind
 * textures, glDrawArrays, then disable attributes. Callers must supply coordinates and texture ids
 * before drawing. destroy() deletes the program and resets state so the next initialize rebuilds
 * it.
 */
package com.talvetra.doki.filter.base

import android.opengl.GLES20
import com.talvetra.doki.media.utils.BufferUtils
import java.nio.FloatBuffer

/**
 * 所有通道(pass)draw时的最小抽象
 */
abstract class GlProgram(textureCount: Int, attributeCount: Int) : RenderSurface {


    /**
     * 是否初始化过
     */
    protected var initialized = false
    /**
     * 是否可用
     */
    protected var enabled = false
    /**
     * 当前的程序id
     */
    protected var programId = 0

    /** The program id, under the name some filters use. */
    protected val program: Int
        get() = programId
    /**
     * Filled by queryLocations from the linked program.
     */
    protected var positionLocation = 0
    protected var attributeCount: Int = 0
    protected var textureCount: Int = 0
    protected var frameWidth = 0
    protected var frameHeight = 0
    /**
     * Becomes true after the first resize; from then on the width and height setters are ignored.
     */
    protected var sizeSet = false
    /**
     * Set whenever the frame size actually changes.
     */
    protected var needsRedraw = false

    protected var vertexBuffer: FloatBuffer? = null
    /**
     * One reusable buffer per texture-coordinate attribute, refreshed from coordinates on each
     * draw.
     */
    protected var vertexBuffers: Array<FloatBuffer?>? = null

    /**
     * 是否持有passthroughTextureId这个纹理
     */
    var textureShared = false

    /**
     * 穿过的纹理id
     */
    var passthroughTextureId = 0
    var outputTextureId = 0
    var vertexCount = 0
    /**
     * Sized by the constructor's attributeCount, and its indices also drive vertex shader
     * generation, so the shader gets one texture-coordinate attribute per slot.
     */
    var attributeLocations = IntArray(attributeCount)
    /**
     * Index 0 holds positions and index i+1 holds texture coordinates for attribute i, so an
     * upload needs attributeCount+1 entries.
     */
    var coordinates = ArrayList<FloatArray>(attributeCount)
    var uniformLocations = IntArray(textureCount)
    /**
     * A list index is also the texture unit and the uniformLocations slot, so there can be at most
     * textureCount ids.
     */
    var textureIds = ArrayList<Int>(textureCount)
    var drawMode = GLES20.GL_TRIANGLES

    override var width: Int
        get() = frameWidth
        set(width) {
            // Only applies before resize; for example, setting width to 720 on a fresh pass stores
            // 720 and flags a redraw.
            if (!sizeSet && frameWidth != width) {
                frameWidth = width
                needsRedraw = true
            }
        }

    override var height: Int
        get() = frameHeight
        set(height) {
            if (!sizeSet && frameHeight != height) {
                frameHeight = height
                needsRedraw = true
            }
        }

    /**
     * Runs after the property initializers above, giving one null buffer slot per attribute.
     */
    init {
        this.attributeCount = attributeCount
        this.textureCount = textureCount
        this.vertexBuffers = arrayOfNulls(attributeCount)
    }

    protected open fun uploadVertexCoordinates() {
        // Two floats per vertex, tightly packed (stride 0).
        vertexBuffer = BufferUtils.updateFloatBuffer(vertexBuffer, coordinates[0])
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(positionLocation)
        for (i in vertexBuffers!!.indices) {
            vertexBuffers!![i] = (BufferUtils.updateFloatBuffer(vertexBuffers!![i], coordinates[i + 1]))
            GLES20.glVertexAttribPointer(attributeLocations[i], 2, GLES20.GL_FLOAT, false, 0, vertexBuffers!![i]!!)
            GLES20.glEnableVertexAttribArray(attributeLocations[i])
        }
    }

    protected open fun queryLocations() {
        // Indexed names get the index appended, such as inputImageTexture0 and
        // inputTextureCoordinate1; a name absent from the shader yields -1.
        positionLocation = GLES20.glGetAttribLocation(programId, getPositionAttributeName())
        for (i in uniformLocations.indices) {
            uniformLocations[i] = GLES20.glGetUniformLocation(programId, getInputImageTextureUniformName() + i)
        }
        for (i in attributeLocations.indices) {
            attributeLocations[i] = GLES20.glGetAttribLocation(programId, getInputTexCoordAttributeName() + i)
        }
    }

    /**
     * With attributeCount 1 this declares position, inputTextureCoordinate0 and
     * textureCoordinate0, copies the attribute into the varying, and passes position straight
     * through.
     */
    protected open fun buildVertexShader(): String {
        return "attribute vec4 ${getPositionAttributeName()};\n" +
                buildAttributeDeclarations() +
                "void main() {\n" +
                buildVaryingAssignments() +
                "   gl_Position = ${getPositionAttributeName()};\n}\n"
    }

    private fun buildAttributeDeclarations(): String {
        return StringBuilder().let {
            for (i in attributeLocations.indices) {
                it.append("attribute vec2 ${getInputTexCoordAttributeName()}$i;\n")
                it.append("varying vec2 ${getVaryingTexCoordName()}$i;\n")
            }
            return@let it.toString()
        }
    }

    private fun buildVaryingAssignments(): String {
        return StringBuilder().let {
            for (i in attributeLocations.indices) {
                it.append("  ${getVaryingTexCoordName()}$i = ${getInputTexCoordAttributeName()}$i;\n")
            }
            return@let it.toString()
        }
    }

    protected abstract fun buildFragmentShader(): String


    protected open fun prepareDraw() {
        // Positions hold x,y pairs, so 8 floats give 4 vertices; with no coordinates the count is
        // 0 and the draw emits nothing.
        vertexCount = if (coordinates.isNotEmpty()) coordinates[0].size / 2 else 0
        if (coordinates.isNotEmpty()) {
            uploadVertexCoordinates()
        }

        if (textureIds.isNotEmpty()) {
            // Each list index selects the texture unit and the sampler uniform to bind.
            textureIds.forEachIndexed { index, textureId ->
                BufferUtils.bindTextureUnit(index, uniformLocations[index], textureId)
            }
        }
    }

    open fun onBeforeDraw() {}

    override fun isReady(): Boolean {
        return true
    }


    fun addTexture(textureId: Int) {
        // A duplicate id is ignored, keeping one texture unit per id.
        if (!textureIds.contains(textureId)) {
            textureIds.add(textureId)
        }
    }

    fun insertTexture(textureId: Int, index: Int) {
        // An existing id is moved rather than duplicated; for example, [5,7,9] with
        // insertTexture(5, 2) becomes [7,9] and then [7,9,5].
        if (textureIds.contains(textureId)) {
            textureIds.remove(textureId)
        }
        textureIds.add(index, textureId)
    }

    fun addCoordinate(coordinate: FloatArray) {
        // FloatArray equality is by identity, so only the same array instance counts as a
        // duplicate.
        if (!coordinates.contains(coordinate)) {
            coordinates.add(coordinate)
        }
    }

    fun insertCoordinate(coordinate: FloatArray, index: Int) {
        if (coordinates.contains(coordinate)) {
            coordinates.remove(coordinate)
        }
        coordinates.add(index, coordinate)
    }

    protected fun setDrawModeRaw(drawMode: Int) {
        this.drawMode = drawMode
    }

    /**
     * Takes height before width; a redraw is flagged on the first call or when either dimension
     * changes.
     */
    override fun resize(height: Int, width: Int) {
        if (!sizeSet || frameWidth != width || frameHeight != height) {
            needsRedraw = true
        }

        frameWidth = width
        frameHeight = height
        sizeSet = true
    }

    /**
     * Compilation happens only once, but drawing happens on every call.
     */
    override fun initialize() {
        if (!initialized) {
            initProgram()
            initialized = true
        }
        drawWithProgram()
    }

    override fun destroy() {
        if (programId != 0) {
            GLES20.glDeleteProgram(programId)
            programId = 0
        }
        positionLocation = 0
        coordinates.clear()
        for (i in 0 until textureIds.size) {
            // The output and passthrough textures are never deleted here; the others are deleted
            // only when no passthrough id is set, and the list is cleared either way.
            if (outputTextureId == textureIds[i]!! || textureIds[i] == passthroughTextureId) {
                continue
            }
            if (passthroughTextureId == 0) {
                GLES20.glDeleteTextures(1, intArrayOf(textureIds[i]!!), 0)
                textureIds[i] = 0
            }

        }
        textureIds.clear()
        initialized = false
    }

    protected fun initProgram() {
        programId = BufferUtils.createProgram(buildVertexShader(), buildFragmentShader())
        bindAttributeLocations()
        queryLocations()
    }

    protected open fun bindAttributeLocations() {
        val programId = programId
        // Position is bound to slot 0 and texture-coordinate attribute i to slot i+1.
        GLES20.glBindAttribLocation(programId, 0, getPositionAttributeName())
        for (i in attributeLocations.indices) {
            GLES20.glBindAttribLocation(programId, i + 1, getInputTexCoordAttributeName() + i)
        }
    }


    fun setupViewport() {
        // Uses the current width and height, then clears to transparent black.
        GLES20.glViewport(0, 0, width, height)
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
    }

    fun clearTextures() {
        textureIds.clear()
    }

    fun clearCoordinates() {
        coordinates.clear()
    }

    protected open fun disableAttributes() {
        GLES20.glDisableVertexAttribArray(positionLocation)
        attributeLocations.indices.forEach {
            // Locations of 0 or less, including -1 for missing attributes, are skipped; position
            // is disabled separately above.
            if (attributeLocations[it] > 0) {
                GLES20.glDisableVertexAttribArray(attributeLocations[it])
            }
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }

    protected open fun drawWithProgram() {
        // isReady defaults to true, so subclasses can override it to skip a draw.
        if (!isReady()) {
            return
        }
        GLES20.glUseProgram(programId)
        onBeforeDraw()
        prepareDraw()
        GLES20.glDrawArrays(drawMode, 0, vertexCount)
        disableAttributes()
    }

    companion object {

        /**
         * These names are shared between the generated vertex shader, location queries and
         * subclass fragment shaders, so renaming one must match every shader.
         */
        private val ATTRIBUTE_POSITION = "position"
        private val ATTRIBUTE_TEXTURE_COORD = "inputTextureCoordinate"
        private val VARYING_TEXTURE_COORD = "textureCoordinate"
        private val UNIFORM_INPUT_TEXTURE = "inputImageTexture"

        fun getPositionAttributeName(): String {
            return ATTRIBUTE_POSITION
        }

        fun getInputTexCoordAttributeName(): String {
            return ATTRIBUTE_TEXTURE_COORD
        }

        fun getInputImageTextureUniformName(): String {
            return UNIFORM_INPUT_TEXTURE
        }

        fun getVaryingTexCoordName(): String {
            return VARYING_TEXTURE_COORD
        }

        // The same names in the form the filters call them.
        fun varyingTexCoordName(): String = getVaryingTexCoordName()

        fun texCoordPrefix(): String = getVaryingTexCoordName()

        fun samplerPrefix(): String = getInputImageTextureUniformName()

        fun inputImageTextureName(): String = getInputImageTextureUniformName()

        fun textureSamplerPrefix(): String = getInputImageTextureUniformName()

        fun textureCoordinatePrefix(): String = getVaryingTexCoordName()

        fun inputTexCoordName(): String = getInputTexCoordAttributeName()

        fun attributeTexCoord(): String = getInputTexCoordAttributeName()

        /**
         * Returns the companion object itself.
         */
        val COMPANION: Companion get() = this

        val uniformInputTexture: String get() = UNIFORM_INPUT_TEXTURE

        val varyingTexCoord: String get() = VARYING_TEXTURE_COORD

        fun varyingTexCoord(): String = VARYING_TEXTURE_COORD

        fun uniformTexture(): String = UNIFORM_INPUT_TEXTURE

        fun positionName(): String = ATTRIBUTE_POSITION

        fun position(): String = ATTRIBUTE_POSITION

        /**
         * Constant-style aliases for the same four names.
         */
        val TEXTURE_UNIFORM0: String get() = UNIFORM_INPUT_TEXTURE

        val VARYING_TEXCOORD_NAME: String get() = VARYING_TEXTURE_COORD

        val TEXCOORD_NAME: String get() = ATTRIBUTE_TEXTURE_COORD

        val POSITION_NAME: String get() = ATTRIBUTE_POSITION
    }
}
