/*
 * Draws each vertex of the position array as an opaque red point, using no textures.
 */
package com.talvetra.doki.face.filter

import android.opengl.GLES20
import com.talvetra.doki.filter.base.GlProgram

class RedPointFilter : GlProgram(0, 1) {

    init {
        drawMode = GLES20.GL_POINTS
    }

    override fun buildVertexShader(): String {
        return "attribute vec4 ${position()};\n" +
                "void main() {\n" +
                "   gl_PointSize = 5.0;\n" +
                "   gl_Position = ${position()};\n" +
                "}\n"
    }

    override fun buildFragmentShader(): String {
        return "precision mediump float;\n" +
                "void main(){\n" +
                "   gl_FragColor = vec4(1.0, 0.0, 0.0, 1.0);\n" +
                "}\n"
    }
}
