/*
 * Gathers OpenGL ES 2.0 helpers: direct native-order float and short buffers for vertex and index
 * data, shader compiling and program linking from strings or raw resources, texture-unit binding,
 * and offscreen framebuffers backed by RGBA textures. Every GLES20 call acts on the EGL context
 * current on the calling thread. Source text flows from readRawResource through createProgram into
 * loadShader. checkGlError turns a pending GL error into a RuntimeException.
 */
package com.talvetra.doki.media.utils

import android.opengl.GLES20
import com.talvetra.doki.AppContextHolder
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

object BufferUtils{
    val TAG: String = javaClass.simpleName
    /**
     * Byte sizes of a float and a short, used to size direct allocations.
     */
    private val floatBytes = 4
    private val shortBytes = 2

    /**
     * 检查错误
     * @param op 操作
     */
    private fun checkGlError(op : String){
        // Any value other than GL_NO_ERROR aborts with the operation name and the error code in
        // hex.
        var error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            val msg = op + ": glError 0x" + Integer.toHexString(error)
            throw RuntimeException(msg)
        }
    }

    /**
     * 创建FloatBuffer
     * @param data FloatArray
     * @return FloatBuffer
     */
    private fun createFloatBuffer(data : FloatArray) : FloatBuffer{
        // GL reads client arrays from direct memory in native byte order. For 6 floats this
        // allocates 24 bytes.
        val buffer : ByteBuffer = ByteBuffer.allocateDirect(
                data.size * floatBytes)
        buffer.order(ByteOrder.nativeOrder())
        val floatBuffer : FloatBuffer = buffer.asFloatBuffer()
        floatBuffer.put(data)
        // put leaves the position at the end; rewinding to 0 lets readers start from the first
        // element.
        floatBuffer.position(0)
        return floatBuffer
    }

    /**
     * 创建ShortBuffer
     * @param data ShortArray
     */
    private fun createShortBuffer(data : ShortArray) : ShortBuffer{
        // Same scheme as createFloatBuffer with 2 bytes per element, so 6 indices take 12 bytes.
        val buffer : ByteBuffer = ByteBuffer.allocateDirect(
                data.size * shortBytes)
        buffer.order(ByteOrder.nativeOrder())
        val shortBuffer : ShortBuffer = buffer.asShortBuffer()
        shortBuffer.put(data)
        shortBuffer.position(0)
        return shortBuffer
    }

    /**
     * 加载着色器
     * @param shaderType  着色器类型
     * @param source 源代码
     */
    private fun loadShader(shaderType : Int,source :String) : Int{
        var shader = GLES20.glCreateShader(shaderType)
        if (shader == 0){
            val error = GLES20.glGetShaderInfoLog(shader)
            checkGlError(error)
        }
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val compile = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compile,0)

        // A zero compile status means compiling failed: the shader is deleted and 0 is returned,
        // which createProgram treats as failure.
        if (compile[0] == 0){
            GLES20.glGetShaderInfoLog(shader)
            GLES20.glDeleteShader(shader)
            shader = 0
        }
        return shader
    }

    fun bindTextureUnit(index: Int,location: Int,texture: Int){
        // Texture unit constants are consecutive from GL_TEXTURE0, so index is added to it. For
        // index 2 the texture is bound on unit 2 and the sampler uniform at location is set to 2.
        if (index > 31) {
            throw IllegalArgumentException("index must be no more than 31!")
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        // glUniform1i writes to the program currently in use, so glUseProgram must be called
        // first.
        GLES20.glUniform1i(location, index)
    }

    /**
     * frameBuffer needs at least as many entries as frameBufferTexture, since the loop indexes
     * both with the texture indices.
     */
    fun createFrameBuffer(frameBuffer: IntArray,frameBufferTexture: IntArray,width: Int, height: Int){
        GLES20.glGenFramebuffers(frameBuffer.size,frameBuffer,0);
        GLES20.glGenTextures(frameBufferTexture.size,frameBufferTexture,0);

        for (i in frameBufferTexture.indices){
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,frameBufferTexture[i]);
            // Allocates width x height RGBA storage with no initial pixels, then sets linear
            // filtering and clamp-to-edge wrapping.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width,
                    height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR.toFloat());
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR.toFloat());
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE.toFloat());
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE.toFloat());

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,frameBuffer[i]);
            // Attaches the texture as color attachment 0, so drawing into frameBuffer[i] writes
            // into frameBufferTexture[i].
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTexture[i], 0);

            // Unbinding restores texture 0 and the default framebuffer before the next pass and
            // for later callers.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,0);
        }
        // Checked once after the loop, so an error from any pass shows up here under one name.
        checkGlError("createFrameBuffer");
    }

    fun createProgramFromResources(vertexShaderResId: Int,
                                   fragmentShaderResId: Int): Int {
        // Both resources are read before compiling. A resource whose read throws IOException
        // arrives as an empty string.
        return createProgram(readRawResource(vertexShaderResId),
                readRawResource(fragmentShaderResId))
    }

    /** Create an OpenGL ES program from source code.  */
    fun createProgram(vertexShaderSource: String,
                      fragmentShaderSource: String): Int {
        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER,
                vertexShaderSource)
        // A failed shader compile returns 0 without throwing. A failed glCreateProgram or link
        // throws below, so callers must handle both outcomes.
        if (vertexShader == 0) {
            return 0
        }
        val fragShader = loadShader(GLES20.GL_FRAGMENT_SHADER,
                fragmentShaderSource)
        if (fragShader == 0) {
            return 0
        }
        val program = GLES20.glCreateProgram()
        var linkedProgram = program
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader)
            GLES20.glAttachShader(program, fragShader)
            GLES20.glLinkProgram(program)

            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
            // On a failed link the program is deleted and linkedProgram set to 0, which triggers
            // the exception.
            if (linkStatus[0] != GLES20.GL_TRUE) {
                GLES20.glGetProgramInfoLog(program)
                GLES20.glDeleteProgram(program)
                linkedProgram = 0
            }
        }
        if (linkedProgram == 0) throw RuntimeException("Could not create program.")
        return linkedProgram
    }

    /**
     * 读取raw文本资源
     *
     * @param resId The resource ID.
     * @return The content of the text file
     */
    fun readRawResource(resId: Int): String {
        return try {
            // Uses the context returned by AppContextHolder to reach app resources.
            val inputStream: InputStream = AppContextHolder.getContext().getResources().openRawResource(resId)
            val byteStream = ByteArrayOutputStream()
            var i: Int
            // Copies the stream one byte at a time until read() returns -1 at end of stream.
            i = inputStream.read()
            while (i != -1) {
                byteStream.write(i)
                i = inputStream.read()
            }
            // ByteArrayOutputStream.toString() decodes with the platform default charset.
            val content = byteStream.toString()
            inputStream.close()
            content
        } catch (e: IOException) {
            ""
        }
    }

    /**
     * Creates a new buffer when buffer is null or its capacity() differs from data.size *
     * floatBytes; otherwise clears, refills and rewinds the given one. The result may be a
     * different object, so callers must keep the return value.
     */
    fun updateFloatBuffer(buffer: FloatBuffer?,data :	FloatArray) : FloatBuffer{
        if (buffer == null || buffer.capacity() != data.size * floatBytes) {
            return createFloatBuffer(data)
        }
        buffer.clear()
        buffer.put(data)
        buffer.position(0)
        return buffer
    }
    /**
     * Same reuse rule as updateFloatBuffer, with shortBytes as the multiplier.
     */
    fun updateShortBuffer(buffer: ShortBuffer?,data :	ShortArray) : ShortBuffer{
        if (buffer == null || buffer.capacity() != data.size * shortBytes) {
            return createShortBuffer(data)
        }
        buffer.clear()
        buffer.put(data)
        buffer.position(0)
        return buffer
    }



}
