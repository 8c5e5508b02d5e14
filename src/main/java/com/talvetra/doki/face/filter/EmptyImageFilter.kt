/*
 * Subclass of GlProgram whose fragment shader source is an empty string.
 */
package com.talvetra.doki.face.filter

import com.talvetra.doki.filter.base.GlProgram

class EmptyImageFilter : GlProgram(3, 1) {
    override fun buildFragmentShader(): String {
        return ""
    }

    fun setPath(path: String) {

    }

}
