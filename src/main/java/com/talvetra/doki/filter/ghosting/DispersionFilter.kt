/*
 * Produces a tinted blur outside a central circle. Pixels within radius of the image centre, or
 * any pixel when strength is 0, pass through unchanged. Other pixels are averaged along the
 * direction tangent to the centre, with samples tinted by position. passShaderValues sets a fixed
 * radius of 0.3, refraction of 0.15 and strength of 0.5 each draw.
 */
package com.talvetra.doki.filter.ghosting

import android.opengl.GLES20
import project.android.imageprocessing.j.b_2

class DispersionFilter : b_2() {
    private var radiusHandle = 0
    private var refractionHandle = 0
    private var strengthHandle = 0
    private val radiusName = "radius"
    private val refractionName = "refraction"
    private val strengthName = "strength"

    /**
     * foo equals 3 * func because the probe points sit at func and 4 func along a unit vector. A
     * pixel 0.5 from centre gives func = 0.2 * 0.15 * 0.5 = 0.015 and foo = 0.045, so 16 taps run
     * in four loop passes. Each channel is tinted by exactly half the taps, so the 2 / taps scale
     * returns a flat colour unchanged. Dispersed pixels get alpha 1.
     */
    override fun getFragmentShader(): String {
        return """precision highp float;
uniform sampler2D inputImageTexture0;
varying vec2 textureCoordinate;
uniform float radius;
uniform float refraction;
uniform float strength;

${prismDistanceSource()}
${sqrSource()}
${applyWeightSource()}
void main() {
    vec2 p = textureCoordinate;
    vec2 v = p - vec2(0.5, 0.5);
    float dis = prism_distance(v);
    if (dis < radius || strength == 0.0) {
        gl_FragColor = texture2D(inputImageTexture0, p);
        return;
    }
    v = normalize(v);
    v = vec2(-v.y, v.x);
    dis -= radius;
    float func = dis * refraction * strength;
    float len0 = func * 1.0;
    float len1 = func * 4.0;
    vec2 p0 = vec2(p - v * len0);
    vec2 p1 = vec2(p - v * len1);
    float foo = distance(p0, p1);
    int taps = 32;
    if (foo < 0.01) {
        taps = 4;
    } else if (foo < 0.04) {
        taps = 8;
    } else if (foo < 0.1) {
        taps = 16;
    } else {
        taps = 32;
    }
    float step_ = 1.0 / float(taps);
    float fscale = step_ * 2.0;
    vec3 final = vec3(0.0);
    for (float i = 0.0; i < 1.0; i += step_ * 4.0) {
        float i0 = i + step_ * 0.0;
        float i1 = i + step_ * 1.0;
        float i2 = i + step_ * 2.0;
        float i3 = i + step_ * 3.0;
        float len0 = func * sqr(1.0 + i0);
        float len1 = func * sqr(1.0 + i1);
        float len2 = func * sqr(1.0 + i2);
        float len3 = func * sqr(1.0 + i3);
        vec3 col0 = texture2D(inputImageTexture0, vec2(p - v * len0)).rgb;
        vec3 col1 = texture2D(inputImageTexture0, vec2(p - v * len1)).rgb;
        vec3 col2 = texture2D(inputImageTexture0, vec2(p - v * len2)).rgb;
        vec3 col3 = texture2D(inputImageTexture0, vec2(p - v * len3)).rgb;
        final += apply_weight(i0, col0);
        final += apply_weight(i1, col1);
        final += apply_weight(i2, col2);
        final += apply_weight(i3, col3);
    }
    final *= fscale;
    gl_FragColor = vec4(final.rgb, 1.0);
}
"""
    }

    override fun initShaderHandles() {
        super.initShaderHandles()
        radiusHandle = GLES20.glGetUniformLocation(programHandle, radiusName)
        refractionHandle = GLES20.glGetUniformLocation(programHandle, refractionName)
        strengthHandle = GLES20.glGetUniformLocation(programHandle, strengthName)
    }

    override fun passShaderValues() {
        super.passShaderValues()
        GLES20.glUniform1f(radiusHandle, 0.3f)
        GLES20.glUniform1f(refractionHandle, 0.15f)
        GLES20.glUniform1f(strengthHandle, 0.5f)
    }


    // Tints samples by their position along the dispersion ray
    private fun applyWeightSource(): String {
        // Band edges sit at multiples of 0.25, which every tap count of 4, 8, 16 or 32 hits
        // exactly, so each band gets a quarter of the taps.
        return """vec3 apply_weight(float i, vec3 col) {
   if (i < 0.25) {
       col *= vec3(0.0, 0.0, 1.0);
   } else if (i < 0.5) {
       col *= vec3(0.0, 1.0, 1.0);
   } else if (i < 0.75) {
       col *= vec3(1.0, 1.0, 0.0);
   } else {
       col *= vec3(1.0, 0.0, 0.0);
   }
   return col;
}
"""
    }


    private fun prismDistanceSource(): String {
        return """float prism_distance(vec2 v) {
   return length(v);
}
"""
    }

    private fun sqrSource(): String {
        // Returns a² - 2.3, so for i from 0 to just below 1 the factor runs from -1.3 to under
        // 1.7, and samples land on both sides of the pixel.
        return """float sqr(float a) {
   return a * a - 2.3;
}
"""
    }
}
