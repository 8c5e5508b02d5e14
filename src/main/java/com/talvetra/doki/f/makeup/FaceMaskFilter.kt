/*
 * Draws a face mesh over the input frame and turns each covered pixel into a mask value. drawSub
 * loads the triangles and texture coordinates from faceParameter.faceArray into vertex attributes.
 * The fragment shader scores each pixel by (1 - saturation) * lightness and maps that score
 * through an exponential curve. The curve is set against a reference value read from
 * maxValueImage. When preMaskAvailable is positive, the result is blended with preMaskImage.
 */
package com.talvetra.doki.f.makeup

import android.opengl.GLES20
import com.talvetra.doki.filter.base.StrengthAdjustable
import com.talvetra.doki.media.entity.FaceParameter
import project.android.imageprocessing.j.b_2
import project.android.imageprocessing.l.a_2
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class FaceMaskFilter : b_2(), StrengthAdjustable {

    var faceParameter: FaceParameter? = null

    private val inputTextureHandles = IntArray(2)
    private var scopeLocation = 0
    private var thresholdLocation = 0
    private var maxIntensityLocation = 0
    private var preMaskAvailableLocation = 0
    private var maxWidthLocation = 0
    private var maxHeightLocation = 0

    /**
     * Multiplies the sampled reference maximum, so a lower scope lets pixels reach the full mask
     * value at a lower score.
     */
    var scope = 0.95f
    /**
     * Fraction of the scaled maximum at which the curve gives 0.05; it must not be 1, since the
     * shader divides by threshold - 1.
     */
    var threshold = 0.95f
    var maxIntensity = 0.7f
    /**
     * Any value above 0 selects the shader branch that blends with preMaskImage.
     */
    var preMaskAvailable = 1
    /**
     * The shader samples the max-value texture at (0.5/maxWidth, 0.5/maxHeight), which is (0.5,
     * 0.5) with the defaults of 1.
     */
    var maxWidth = 1f
    var maxHeight = 1f

    /**
     * Both images are dereferenced with !! in passShaderValues, so each must be set before a frame
     * with a non-null faceParameter is drawn, even when preMaskAvailable is 0.
     */
    var preMaskImage: a_2? = null
    var maxValueImage : a_2? = null

    private var positionByteBuffer: ByteBuffer? = null
    private var positionBuffer: FloatBuffer? = null
    private var texCoordByteBuffer: ByteBuffer? = null
    private var texCoordBuffer: FloatBuffer? = null

    companion object{
        /**
         * Each name must match a uniform declared in shaderSource, because an unmatched name gives
         * location -1 and GL ignores uploads to it.
         */
        var maxWidthKey = "maxWidth"
            private set
        var maxHeightKey = "maxHeight"
            private set
        var scopeKey = "scope"
            private set
        var thresholdKey = "threshold"
            private set
        var maxIntensityKey = "maxIntensity"
            private set
        var preMaskAvailableKey = "preMaskAvailable"
            private set
    }

    /**
     * Since ln(maxY) is 0, the curve is exp(k * (t / m - 1)) with k = ln(0.05) / (threshold - 1)
     * and m the scaled maximum. For example, a sampled 0.8 with scope 0.95 gives m = 0.76, and
     * threshold 0.95 puts 0.05 at t = 0.722. A score of t = 0.76 gives 1, which pow(1, 0.8) keeps
     * at 1 and maxIntensity 0.7 turns into 0.7. The blend weights 0.7, 0.15, 0.1 and 0.05 sum to
     * 1.
     */
    val shaderSource = """precision highp float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture0;
uniform sampler2D inputImageTexture1;
uniform sampler2D inputImageTexture2;
uniform float maxWidth;
uniform float maxHeight;
uniform float scope;
uniform float threshold;
uniform float maxIntensity;
uniform int preMaskAvailable;
vec3 rgb2hsl(vec3 inputColor) {
        vec3 color = clamp(inputColor,vec3(0.0),vec3(1.0));
        
        //Compute min and max component values
        float MAX = max(color.r, max(color.g, color.b));
        float MIN = min(color.r, min(color.g, color.b));
        
        //Make sure MAX > MIN to avoid division by zero later
        MAX = max(MIN + 1e-6, MAX);
        
        //Compute luminosity
        float l = (MIN + MAX) / 2.0;
        
        //Compute saturation
        float s = (l < 0.5 ? (MAX - MIN) / (MIN + MAX) : (MAX - MIN) / (2.0 - MAX - MIN));
        
        //Compute hue
        float h = (MAX == color.r ? (color.g - color.b) / (MAX - MIN) : (MAX == color.g ? 2.0 + (color.b - color.r) / (MAX - MIN) : 4.0 + (color.r - color.g) / (MAX - MIN)));
        h /= 6.0;
        h = (h < 0.0 ? 1.0 + h : h);
        
        return vec3(h, s, l);
    }
    void main(){
        const float minY = 0.05;
        const float maxY = 1.0;
        vec4 color = texture2D(inputImageTexture0, textureCoordinate);
        vec4 hsv = vec4(rgb2hsl(color.rgb), color.a);
        float textureValue = (1.0 - hsv.g) * hsv.b;
        vec2 maxValueTextureCoordinate = vec2(0.5/maxWidth, 0.5/maxHeight);
        float maxValue = texture2D(inputImageTexture2, maxValueTextureCoordinate).r;
        maxValue = maxValue * scope;
        float value = pow(2.71828, log(minY / maxY) / (maxValue * (threshold - 1.0)) * textureValue + log(maxY) - log(minY / maxY)/ (threshold - 1.0) );
        value = clamp(value, 0.0, maxY);
        value = pow(value, 0.8)*maxIntensity;
        if (preMaskAvailable > 0) {
            vec4 preValue = texture2D(inputImageTexture1, textureCoordinate);
            value = value*0.7+preValue.r*0.15+preValue.g*0.1+preValue.b*0.05;
            gl_FragColor = vec4(value, preValue.r, preValue.g, preValue.b);
            return;
        }
        gl_FragColor = vec4(value);
}

"""

    override fun drawSub() {
        // Without a mesh nothing is drawn, not even the clear.
        if (faceParameter == null) { return }
        GLES20.glViewport(0, 0, width, height)
        GLES20.glUseProgram(programHandle)
        passShaderValues()
        GLES20.glViewport(0, 0, getWidth(), getHeight())
        GLES20.glClearColor(backgroundRed, backgroundGreen, backgroundBlue, backgroundAlpha)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        // faceArray[0] holds vertex positions, faceArray[1] texture coordinates
        val triangleNumber = faceParameter!!.faceArray!![0].size / 6
        val pointsArray = faceParameter!!.faceArray!![0]
        val textureCoordinateArray = faceParameter!!.faceArray!![1]

        // The direct buffer is allocated once, sized from the first frame's array, and reused on
        // later frames.
        if (positionByteBuffer == null) {
            positionByteBuffer = ByteBuffer.allocateDirect(pointsArray.size * Float.SIZE_BYTES)
        }
        positionByteBuffer!!.clear()
        positionByteBuffer!!.position(0)

        // The order must be set before asFloatBuffer, because the float view keeps the order the
        // byte buffer had when the view was made.
        positionByteBuffer!!.order(ByteOrder.nativeOrder())
        positionBuffer = positionByteBuffer!!.asFloatBuffer()
        positionBuffer!!.put(pointsArray)
        positionBuffer!!.position(0)

        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, positionBuffer!!)
        GLES20.glEnableVertexAttribArray(positionHandle)

        if (texCoordByteBuffer == null) {
            texCoordByteBuffer = ByteBuffer.allocateDirect(textureCoordinateArray.size * Float.SIZE_BYTES)
        }
        texCoordByteBuffer!!.clear()
        texCoordByteBuffer!!.position(0)

        texCoordByteBuffer!!.order(ByteOrder.nativeOrder())
        texCoordBuffer = texCoordByteBuffer!!.asFloatBuffer()
        texCoordBuffer!!.put(textureCoordinateArray)
        texCoordBuffer!!.position(0)

        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer!!)
        GLES20.glEnableVertexAttribArray(texCoordHandle)

        // The vertex count is triangles times 3, so faceArray[1] must supply 2 texture floats for
        // each of those vertices.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, triangleNumber * 3)
        disableDrawArray()
    }

    override fun getFragmentShader(): String {
        return shaderSource
    }

    override fun initShaderHandles() {
        super.initShaderHandles()
        // Index i looks up sampler i+1, because sampler 0 uses the inherited textureHandle.
        for (i in inputTextureHandles.indices) {
            inputTextureHandles[i] = GLES20.glGetUniformLocation(programHandle, "inputImageTexture${i+1}")
        }
        scopeLocation = GLES20.glGetUniformLocation(programHandle, scopeKey)
        thresholdLocation = GLES20.glGetUniformLocation(programHandle, thresholdKey)
        maxIntensityLocation = GLES20.glGetUniformLocation(programHandle, maxIntensityKey)
        preMaskAvailableLocation = GLES20.glGetUniformLocation(programHandle, preMaskAvailableKey)
        maxWidthLocation = GLES20.glGetUniformLocation(programHandle, maxWidthKey)
        maxHeightLocation = GLES20.glGetUniformLocation(programHandle, maxHeightKey)
    }

    override fun onDrawFrame() {
        super.onDrawFrame()
    }

    override fun passShaderValues() {
        // Texture units 0, 1 and 2 match sampler numbers 0, 1 and 2 in shaderSource: the input
        // frame, the pre-mask and the max-value image.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_in)
        GLES20.glUniform1i(textureHandle, 0)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, preMaskImage!!.textOutID)
        GLES20.glUniform1i(inputTextureHandles[0], 1)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maxValueImage!!.textOutID)
        GLES20.glUniform1i(inputTextureHandles[1], 2)

        // These uploads need the program bound, which drawSub does just before it calls this
        // method.
        GLES20.glUniform1f(maxIntensityLocation, maxIntensity)
        GLES20.glUniform1i(preMaskAvailableLocation, preMaskAvailable)
        GLES20.glUniform1f(scopeLocation, scope)
        GLES20.glUniform1f(thresholdLocation, threshold)
        GLES20.glUniform1f(maxWidthLocation, maxWidth)
        GLES20.glUniform1f(maxHeightLocation, maxHeight)
    }

    /**
     * Strength replaces maxIntensity, so with the blend off a strength of 0.5 caps every output at
     * 0.5.
     */
    override fun setStrength(strength: Float) {
        maxIntensity = strength
    }
}
