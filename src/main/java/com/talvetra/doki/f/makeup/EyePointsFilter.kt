/*
 * Computes, for each output fragment, a darkness measure over the eye region of the 104-point face
 * landmarks. On the CPU side, passShaderValues turns the eye triangle indices and the current
 * landmarks into a flat float array of sample coordinates and uploads it. The fragment shader then
 * reads the texture at those coordinates and writes out the third-lowest luminance. The shader
 * text is built from the companion values, so the uniform array length is fixed when the class
 * loads.
 */
package com.talvetra.doki.f.makeup

import android.opengl.GLES20
import com.talvetra.doki.beauty.FaceMeshUtil
import com.talvetra.doki.media.entity.FaceParameter
import project.android.imageprocessing.j.b_2

class EyePointsFilter : b_2() {
    var samplePointLocation: Int = 0
    var textureLocation: Int = 0
    var dimensionLocation: Int = 0
    var pointCountLocation: Int = 0
    /**
     * Uploaded to the shader's dimension uniform. The shader reads point i at indices dimension*i
     * and dimension*i+1, so this value acts as the float stride per sample point.
     */
    var passCount = 2
    var faceParameter: FaceParameter? = null

    override fun getFragmentShader(): String {
        return fragmentShaderSource
    }

    override fun initShaderHandles() {
        super.initShaderHandles()
        samplePointLocation = GLES20.glGetUniformLocation(programHandle, samplePointUniform)
        dimensionLocation = GLES20.glGetUniformLocation(programHandle, dimensionUniform)
        pointCountLocation = GLES20.glGetUniformLocation(programHandle, pointCountUniform)
    }

    override fun onDrawFrame() {
        super.onDrawFrame()
    }

    override fun passShaderValues() {
        super.passShaderValues()
        faceParameter?.apply {
            // Because apply is inline, this return leaves passShaderValues entirely. On frames
            // without landmarks no uniforms are uploaded, and the program keeps whatever values it
            // had from the previous frame.
            if (pointLandMark104 == null) return
            val point = FaceMeshUtil.getTriangulation(FaceMeshUtil.TYPE_104)!!
            val indices = point.getEyesSamplePoint()!!
            val vertices = pointLandMark104!!
            // The result is a flat float array read as x,y pairs by the shader's sample loop.
            val samplePoint = FaceMeshUtil.computeTriangleCenters(indices, vertices)

            GLES20.glUniform1i(
                pointCountLocation, eyePointCount
            )
            GLES20.glUniform1i(
                dimensionLocation, passCount
            )
            GLES20.glUniform1fv(
                samplePointLocation, samplePoint!!.size, samplePoint, 0
            )
        }

    }

    companion object {

        /**
         * Half the length of the eye sample index list, computed once when the class loads. It is
         * used both as the declared shader array length and as the pointCount uniform.
         */
        val eyePointCount = FaceMeshUtil.getTriangulation(FaceMeshUtil.TYPE_104)!!.getEyesSamplePoint()!!.size / 2

        val dimensionUniform = "dimension"
        val pointCountUniform = "pointCount"
        val samplePointUniform = "samplePoint"
    }

    /**
     * The shader splits the pointCount points into two halves and picks the half from
     * int(textureCoordinate.y), so fragments with y below 1 scan the first half. It keeps the
     * three smallest luminances in minValues.x<y<z, starting from 1.1, which is above any
     * luminance a colour can have. For example, luminances 0.5, 0.2, 0.8, 0.1 leave x=0.1, y=0.2,
     * z=0.5, and the fragment is written as 0.5.
     */
    val fragmentShaderSource = "precision mediump float;\n" +
            "uniform sampler2D inputImageTexture0;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float " + samplePointUniform + "[" + eyePointCount + "];\n" +
            "uniform int " + dimensionUniform + ";\n" +
            "uniform int " + pointCountUniform + ";\n" +
            "void main(){\n" +
            "  int pointsCountPerPass = pointCount / 2;\n" +
            "  int passIdx = int(textureCoordinate.y);\n" +
            "  int indexOffset = passIdx * pointsCountPerPass;\n" +
            "  vec3 minValues = vec3(1.1);\n" +
            "  const vec3 lumCoeff = vec3(0.299, 0.587, 0.114);//常量\n" +
            "    for (int i = indexOffset; i < pointsCountPerPass + indexOffset; i++) {\n" +
            "        vec2 samplePoint = vec2(samplePoint[dimension * i], samplePoint[dimension * i + 1]);\n" +
            "        vec4 sampleColor = texture2D(" + "inputImageTexture0" + ", samplePoint);\n" +
            "        float value = dot(sampleColor.rgb, lumCoeff);\n" +
            "        if (value < minValues.z) {\n" +
            "            if (value < minValues.y) {\n" +
            "                if (value < minValues.x) {\n" +
            "                    minValues.z = minValues.y;\n" +
            "                    minValues.y = minValues.x;\n" +
            "                    minValues.x = value;\n" +
            "                } else {\n" +
            "                    minValues.z = minValues.y;\n" +
            "                    minValues.y = value;\n" +
            "                  }\n" +
            "                } else {\n" +
            "                    minValues.z = value;\n" +
            "                }\n" +
            "            }\n" +
            "        }\n" +
            "  gl_FragColor = vec4(minValues.z);\n" +
            "}\n"
}
