/*
 * Reduces the input image to one value. The shader samples the input at pointsCount points from
 * the samplePoints uniform, scores each by (1 - saturation) * lightness, and writes the largest
 * score to every channel. The uniform array's length is built into the shader source at
 * construction from the 104-point triangulation. Each frame, passShaderValues rebuilds the points
 * from the face landmarks.
 */
package com.talvetra.doki.f.makeup

import android.opengl.GLES20
import com.talvetra.doki.beauty.FaceMeshUtil
import com.talvetra.doki.media.entity.FaceParameter
import project.android.imageprocessing.j.b_2

class SamplePointMaxFilter: b_2() {

    var faceParameter: FaceParameter? = null

    companion object {
        var pointsCountKey = "pointsCount"
            private set
        var samplePointsKey = "samplePoints"
            private set
        var dimensionKey = "dimension"
            private set
    }

    var pointsCountLocation = 0
    var samplePointsLocation = 0
    var dimensionLocation = 0

    /**
     * Point i reads floats dimension*i and dimension*i+1, so dimension 2 with pointCount 10 reads
     * floats 0 to 19.
     */
    var pointCount = 0
    var dimension = 2

    var lipsPoints: FloatArray? = null


    val fragmentShaderSource: String
    val sampleCount: Int

    init {
        val triangulation104 = FaceMeshUtil.getTriangulation(FaceMeshUtil.TYPE_104)!!
        // Half the triangulation's index count becomes the declared length of samplePoints.
        sampleCount = triangulation104.indexes!!.size / 2
        fragmentShaderSource =  """precision highp float;
uniform sampler2D inputImageTexture0;
varying vec2 textureCoordinate;
uniform int pointsCount;
uniform float samplePoints[$sampleCount];
uniform int dimension;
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
    }void main(){
    float maxValue = 0.0;
    for(int i = 0; i < pointsCount; i++) {
        vec2 samplePoint = vec2(samplePoints[dimension * i], samplePoints[dimension * i + 1]);
        vec4 sampleColor = texture2D(inputImageTexture0, samplePoint);
        vec4 sampleHSV = vec4(rgb2hsl(sampleColor.rgb), sampleColor.a);
        float value = (1.0 - sampleHSV.g) * sampleHSV.b;
        maxValue = max(maxValue, value);
    }
	gl_FragColor = vec4(maxValue);
}
"""
    }

    override fun getFragmentShader(): String {
        return fragmentShaderSource
    }

    override fun initWithGLContext() {
        super.initWithGLContext()
        pointsCountLocation = GLES20.glGetUniformLocation(programHandle, pointsCountKey)
        samplePointsLocation = GLES20.glGetUniformLocation(programHandle, samplePointsKey)
        dimensionLocation = GLES20.glGetUniformLocation(programHandle, dimensionKey)
    }

    override fun onDrawFrame() {
        super.onDrawFrame()
    }

    override fun passShaderValues() {
        super.passShaderValues()
        // Without landmarks the uniforms are not re-sent, so the program keeps its last values; if
        // none were ever sent, pointsCount is 0, the loop is skipped and the output is 0.
        if (faceParameter != null && faceParameter!!.pointLandMark104 != null) {
            val triangulation104 = FaceMeshUtil.getTriangulation(FaceMeshUtil.TYPE_104)!!
            lipsPoints = FaceMeshUtil.computeTriangleCenters(triangulation104.lipsSample!!, faceParameter!!.pointLandMark104!!)
            // The loop count comes from FaceMeshUtil.indexSequence rather than lipsPoints.size.
            pointCount = FaceMeshUtil.indexSequence.size / 2
            GLES20.glUniform1i(pointsCountLocation, pointCount)
            GLES20.glUniform1i(dimensionLocation, dimension)
            GLES20.glUniform1fv(samplePointsLocation, lipsPoints!!.size, lipsPoints!!, 0)
        }
    }
}
