/*
 * Wraps one GLES 2.0 shader program that draws a textured quad, either to whatever framebuffer is
 * bound or into its own framebuffer-backed texture. The lifecycle has four steps: construct with
 * shader sources, call initProgram to compile and look up locations, optionally call
 * setOffscreen(true) and then setOutputSize to build the offscreen target, and each frame call
 * prepareDraw followed by drawFrame, drawDefault or drawOffscreen. Uniform setters make no GL
 * calls themselves; they queue Runnables that draw runs on the GL thread right after making the
 * program current. Subclasses customise through onInitialized and the hooks around glDrawArrays,
 * and destroy and reset release the GL objects.
 */
package com.dorviria.piplineext.tencent;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;

import java.io.InputStream;
import java.nio.FloatBuffer;
import java.util.LinkedList;

public class ImageFilter {

    static final boolean DEBUG = false;

    /**
     * GL handle set by initProgram; it stays -1 until then, and initProgram treats a value of 0 as
     * failure.
     */
    protected int program = -1;
    /**
     * Filled by bindAttribLocations; draw uses these locations without checking them, so they are
     * only meaningful after initProgram has succeeded.
     */
    protected int positionAttrib = -1;
    protected int textureUniform = -1;
    protected int textureCoordAttrib = -1;
    /**
     * -1 means no size has been set; reset puts both back to -1, so the next setOutputSize counts
     * as a change whatever its size and rebuilds the target.
     */
    protected int outputWidth = -1;
    protected int outputHeight = -1;
    protected int inputWidth = -1;
    protected int inputHeight = -1;
    /**
     * Gates drawFrame and drawOffscreenTo, which return -1 while this is false.
     */
    protected boolean initialized = false;
    private boolean listenerAttached = false;

    /**
     * -1 means there is no offscreen target; destroyFramebuffer deletes only handles that are not
     * -1 and then sets them back, so calling it repeatedly is harmless.
     */
    protected int framebuffer = -1;
    protected int outputTexture = -1;

    private final String vertexShaderSource;
    private final String fragmentShaderSource;

    protected boolean offscreen = false;


    /**
     * Filled from any thread by the uniform setters and drained by draw; every access is
     * synchronized on the list itself.
     */
    private final LinkedList<Runnable> runOnDrawQueue = new LinkedList();
    public ImageFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    // reads the whole stream as a single token
    public static String readStream(final InputStream stream) {
        java.util.Scanner s = new java.util.Scanner(stream);
        return s.useDelimiter("\\A").hasNext() ? s.next() : "";
    }

    private static float[] toFloatArray(FloatBuffer value) {
        if (value.limit() <= 0) {
            return null;
        } else {
            float[] result = new float[value.limit()];

            for (int i = 0; i < value.limit(); ++i) {
                result[i] = value.get(i);
            }

            return result;
        }
    }

    /**
     * Returns the empty string, after printing the stack trace, when opening or reading the asset
     * throws, so an empty result covers both a failed read and an empty file.
     */
    public static String loadShaderFromAssets(final String file, Context c) {
        InputStream stream = null;
        String shaderSrc = "";

        try {
            stream = c.getAssets().open(file);
            String source = readStream(stream);
            stream.close();
            shaderSrc = source;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shaderSrc;
    }

    public void setInputSize(int width, int height) {
        this.inputWidth = width;
        this.inputHeight = height;
    }

    public void setOutputSize(int width, int height) {
        // Only a real size change does anything: calling this twice with 720x1280 leaves the GL
        // objects alone the second time. Offscreen must already be true, because the target is
        // built only inside this branch; and since setSize stores a size without building
        // anything, a later setOutputSize with that same size builds no target.
        if (this.outputHeight != height || this.outputWidth != width) {
            this.outputWidth = width;
            this.outputHeight = height;

            if (this.offscreen) {
                // The old target is deleted first so that a resize does not leak the previous
                // framebuffer and texture.
                if (framebuffer != -1) {
                    destroyFramebuffer();
                }
                int[] frameBuffers = new int[1];
                int texture[] = new int[1];
                GLES20.glGenFramebuffers(1, frameBuffers, 0);
                GLES20.glGenTextures(1, texture, 0);
                framebuffer = frameBuffers[0];
                outputTexture = texture[0];

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.outputTexture);
                // Passing null data allocates width x height RGBA bytes of storage without
                // uploading any pixels; the filter draws into this storage later.
                GLES20.glTexImage2D(
                        GLES20.GL_TEXTURE_2D,
                        0,
                        GLES20.GL_RGBA,
                        width,
                        height,
                        0,
                        GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE,
                        null);
                // Linear filtering without mipmaps keeps the texture complete for later sampling,
                // and clamping stops edge pixels from wrapping around.
                GLES20.glTexParameterf(
                        GLES20.GL_TEXTURE_2D,
                        GLES20.GL_TEXTURE_MAG_FILTER,
                        GLES20.GL_LINEAR);
                GLES20.glTexParameterf(
                        GLES20.GL_TEXTURE_2D,
                        GLES20.GL_TEXTURE_MIN_FILTER,
                        GLES20.GL_LINEAR);
                GLES20.glTexParameterf(
                        GLES20.GL_TEXTURE_2D,
                        GLES20.GL_TEXTURE_WRAP_S,
                        GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(
                        GLES20.GL_TEXTURE_2D,
                        GLES20.GL_TEXTURE_WRAP_T,
                        GLES20.GL_CLAMP_TO_EDGE);

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer);
                GLES20.glFramebufferTexture2D(
                        GLES20.GL_FRAMEBUFFER,
                        GLES20.GL_COLOR_ATTACHMENT0,
                        GLES20.GL_TEXTURE_2D,
                        this.outputTexture,
                        0);
                // Unbinding both restores the default texture and framebuffer, so later GL calls
                // do not write into this target.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
        }
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDrawQueue){
            runOnDrawQueue.addLast(runnable);
        }
    }

    /**
     * Runs tasks in FIFO order while holding the lock; because Java monitors are reentrant, a task
     * that queues another task on the same thread has it run in this same pass.
     */
    protected void runPendingOnDrawTasks(){
        synchronized (runOnDrawQueue){
            while(!runOnDrawQueue.isEmpty()){
                runOnDrawQueue.removeFirst().run();
            }
        }
    }

    // set a int parameter
    protected void setInteger(final int location, final int intValue){
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1i(location, intValue);
            }
        });
    }

    // set a float parameter
    protected void setFloat(final int location, final float floatValue){
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    // set a float array
    public void setFloatArray(final int location, final float[] arrayValue)
    {
        this.runOnDraw(new Runnable() {
            public void run()
            {
                GLES20.glUniform1fv(location, arrayValue.length, FloatBuffer.wrap(arrayValue));
            }
        });
    }


    // set a float vec2 parameter
    protected void setFloatVec2(final int location, final float[] arrayValue){
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    // set a float vec3 parameter
    protected void setFloatVec3(final int location, final float[] arrayValue){
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    // set a float vec4 parameter
    protected void setFloatVec4(final int location, final float[] arrayValue){
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    protected void setPoint(final int location, final PointF pointValue){
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The point's x and y are read when the task runs, not when setPoint is called.
                float[] vec2 = new float[2];
                vec2[0] = pointValue.x;
                vec2[1] = pointValue.y;
                GLES20.glUniform2fv(location, 1, vec2, 0);
            }
        });
    }

    // set a uniform Matrix 3D
    protected void setUniformMatrix3f(final int location, final float[] mat3x3) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // false means no transpose, so the array must already be in the column-major order
                // GL expects.
                GLES20.glUniformMatrix3fv(location, 1, false, mat3x3, 0);
            }
        });
    }

    // set a uniform 4x4 matrix
    protected void setUniformMatrix4f(final int location, final float[] mat4x4) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniformMatrix4fv(location, 1, false, mat4x4, 0);
            }
        });
    }

    public void setOffscreen(boolean offscreen ) {
        this.offscreen = offscreen;
    }

    /**
     * glGetError returns and clears one error flag; any error becomes a RuntimeException that
     * names the operation.
     */
    public void checkGlError(String op) {
        int error = GLES20.glGetError();
        if(error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException("" + op + ": glError " + error);
        }
    }

    public interface FrameListener {
        void onFrameDrawn(int texture);
    }

    protected FrameListener listener;

    /**
     * With its own framebuffer, this clears that target to opaque black and rebinds the default
     * framebuffer, leaving the viewport at the output size for the draw that follows. Without one,
     * it clears whatever target is currently bound. The draw methods set no viewport themselves,
     * so this call sets it for them.
     */
    public void prepareDraw() {
        GLES20.glUseProgram(this.program);
        if (this.framebuffer != -1) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer);
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        } else {
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }
    }

    /**
     * Afterwards initialized is false, so drawFrame and drawOffscreenTo return -1 until
     * initProgram is called again.
     */
    public void destroy() {
        GLES20.glDeleteProgram(this.program);
        this.reset();
        this.initialized = false;
    }

    public void destroyFramebuffer() {
        if (this.framebuffer != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{this.framebuffer}, 0);
            this.framebuffer = -1;
        }

        if (this.outputTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{this.outputTexture}, 0);
            this.outputTexture = -1;
        }

    }

    public int getPositionAttrib() {
        return this.positionAttrib;
    }

    public int getTextureCoordAttrib() {
        return this.textureCoordAttrib;
    }

    public boolean hasListener() {
        return this.listenerAttached;
    }

    public int getOutputHeight() {
        return this.outputHeight;
    }

    public int getOutputWidth() {
        return this.outputWidth;
    }

    public int getProgram() {
        return this.program;
    }

    public int getTextureUniform() {
        return this.textureUniform;
    }

    /**
     * onInitialized runs whether or not setup succeeded, so overrides should check isInitialized
     * before relying on the locations.
     */
    public boolean initProgram() {
        this.program = GlUtils.createProgram(this.vertexShaderSource, this.fragmentShaderSource);
        if (this.program != 0 && bindAttribLocations()) {
            this.initialized = true;
        } else {
            this.initialized = false;
        }

        onInitialized();
        return this.initialized;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public void reset() {
        this.destroyFramebuffer();
        this.outputHeight = -1;
        this.outputWidth = -1;
    }

    /**
     * Unlike setOutputSize, this only stores the size and builds no offscreen target.
     */
    public void setSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
    }

    /**
     * glUseProgram and the queued uniform tasks run before the initialized check, so the queue is
     * drained even when nothing is drawn.
     */
    public void draw(final int textureId,
                     final FloatBuffer cubeBuffer,
                     final FloatBuffer textureBuffer) {
        GLES20.glUseProgram(this.program);
        runPendingOnDrawTasks();
        if (!this.initialized) {
            return;
        } else {
            // Both buffers are rewound because glVertexAttribPointer reads from a buffer's current
            // position; each vertex takes two floats from each buffer.
            cubeBuffer.position(0);
            GLES20.glVertexAttribPointer(this.positionAttrib, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
            GLES20.glEnableVertexAttribArray(this.positionAttrib);
            textureBuffer.position(0);
            GLES20.glVertexAttribPointer(this.textureCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(this.textureCoordAttrib);
            // With textureId -1, no texture or sampler unit is set here, so the existing bindings
            // are used.
            if (textureId != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                GLES20.glUniform1i(this.textureUniform, 0);
            }

            onDrawArraysBefore();
            // Four vertices drawn as a triangle strip make one quad covering the area that
            // cubeBuffer gives.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(this.positionAttrib);
            GLES20.glDisableVertexAttribArray(this.textureCoordAttrib);
            onDrawArraysAfter();
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    /**
     * Uses the default GlUtils buffers and returns 1 after drawing, or -1 if the filter is not
     * initialized.
     */
    public int drawDefault(int textureId) {
        return this.drawFrame(textureId, GlUtils.CUBE_BUFFER, GlUtils.TEXTURE_BUFFER);
    }

    public int drawFrame(int textureId,
                         FloatBuffer cubeBuffer,
                         FloatBuffer textureBuffer) {
        if (!this.initialized) {
            return -1;
        } else {
            draw(textureId, cubeBuffer, textureBuffer);
            // The listener is read into a local once, so the check and the call see the same
            // object; instanceof is false for null, so it also serves as the null check.
            FrameListener listener = this.listener;
            if (listener instanceof FrameListener) {
                listener.onFrameDrawn(textureId);
            }

            return 1;
        }
    }

    /**
     * Returns the filter's own output texture, or -1 before initialization; that framebuffer
     * exists only if setOutputSize ran with offscreen enabled.
     */
    public int drawOffscreen(int textureId) {
        return this.drawOffscreenTo(textureId, this.framebuffer, this.outputTexture);
    }


    /**
     * Here the listener receives textureId2, the output texture, whereas drawFrame passes it the
     * input texture.
     */
    public int drawOffscreenTo(int textureId, int framebufferId, int textureId2) {
        if (!this.initialized) {
            return -1;
        } else {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
            draw(textureId, GlUtils.CUBE_BUFFER, GlUtils.TEXTURE_BUFFER);
            FrameListener listener = this.listener;
            if (listener instanceof FrameListener) {
                listener.onFrameDrawn(textureId2);
            }

            // Restores the default framebuffer so that later on-screen draws are not redirected.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            return textureId2;
        }
    }

    public void setFrameListener(FrameListener listener) {
        // hasListener reports this flag, which is kept in step with the listener being non-null.
        this.listenerAttached = listener != null;
        this.listener = listener;
    }

    public void onInitialized() {

    }

    /**
     * These names must match the attributes and sampler declared in the shader sources, and the
     * default shaders below declare all three. Returns true when glGetError reports no error after
     * the lookups.
     */
    public boolean bindAttribLocations() {
        this.positionAttrib = GLES20.glGetAttribLocation(this.program, "position");
        this.textureUniform = GLES20.glGetUniformLocation(this.program, "inputImageTexture");
        this.textureCoordAttrib = GLES20.glGetAttribLocation(this.program, "inputTextureCoordinate");
        GlUtils.checkGlError("onInit");
        return GLES20.glGetError() == 0;
    }

    protected void onDrawArraysAfter() {

    }

    protected void onDrawArraysBefore() {

    }

    /**
     * Pass-through vertex shader: the position goes straight to gl_Position, and only the xy of
     * the texture coordinate is passed on.
     */
    public static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + " \n"
            + "varying vec2 textureCoordinate;\n"
            + " \n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    /**
     * Samples inputImageTexture at the interpolated coordinate without changing the colour.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + " \n"
            + "uniform sampler2D inputImageTexture;\n"
            + " \n"
            + "void main()\n"
            + "{\n"
            + "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    public ImageFilter(String vertexShaderSource, String fragmentShaderSource) {
        this.vertexShaderSource = vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;
    }
}
