/*
 * Smooths the colour of inputImageTexture0 along a curved path that follows a vector field stored
 * in the y and z channels of inputImageTexture1. For each pixel the fragment shader takes seven
 * steps forward and seven backward, reading the field again at every point it reaches, and adds
 * the colours it finds with weights that fall off with distance. initShaderHandles looks up
 * one_o_size once, and passShaderValues then sets it to one texel on each pass, so the field's
 * values count in pixels. Alpha is copied from the centre pixel.
 */
package com.talvetra.doki.filter.basic

import android.opengl.GLES20
import project.android.imageprocessing.j.j_2

class FlowSmoothFilter : j_2(2) {

    /**
     * Stays 0 until initShaderHandles runs; glGetUniformLocation returns -1 if the linked program
     * has no active one_o_size, and glUniform2f ignores a location of -1.
     */
    private var sizeUniformHandle: Int = 0
    private val sizeUniformName: String = "one_o_size"

    override fun initShaderHandles() {
        super.initShaderHandles()
        // The lookup reads programHandle, so it must come after super.initShaderHandles().
        sizeUniformHandle = GLES20.glGetUniformLocation(programHandle, sizeUniformName)
    }

    /**
     * For a 720 by 1280 frame the step is about (0.001389, 0.000781), so a decoded field value of
     * 1.0 moves exactly one pixel; a width or height of zero gives an infinite step.
     */
    override fun passShaderValues() {
        super.passShaderValues()

        // One texel step (1 / width, 1 / height) for the one_o_size uniform
        GLES20.glUniform2f(sizeUniformHandle, 1.0f / width, 1.0f / height)
    }
    /**
     * Each yz value in [0, 1] maps to [-1, 1], so (0.75, 0.5) becomes (0.5, 0), half a texel to
     * the right. The forward pointer adds the field read at its last point, and the backward
     * pointer subtracts the field read at its own last point, so both paths bend with the field;
     * each pixel costs 13 reads of inputImageTexture1 and 15 of inputImageTexture0.
     */
    override fun getFragmentShader(): String {
        // The centre has weight 1 and each forward/backward pair shares one e value, so the raw
        // weights add up to 1 + 2·allE; normalizer = 0.5 / (allE + 0.5) equals 1 / (1 + 2·allE),
        // which leaves a flat colour unchanged.
        return """precision highp float;
uniform sampler2D inputImageTexture0;
uniform sampler2D inputImageTexture1;
varying vec2 textureCoordinate;
uniform vec2 one_o_size;
void main() {
    const float e1 = 0.97938218133124;
    const float e2 = 0.959189457109138;
    const float e3 = 0.939413062813476;
    const float e4 = 0.920044414629323;
    const float e5 = 0.901075105721291;
    const float e6 = 0.882496902584595;
    const float e7 = 0.864301741471364;
    const float allE = e1 + e2 + e3 + e4 + e5 + e6 + e7;
    const float normalizer = 0.5 / (allE + 0.5);
    vec2 textureCoordinate = textureCoordinate;
    vec2 pointer = (texture2D(inputImageTexture1, textureCoordinate).yz * 2.0) - 1.0;
    vec2 pointerRBack = -pointer;
    vec4 acc = texture2D(inputImageTexture0, textureCoordinate);
    vec2 ptrTexCoord = pointer * one_o_size + textureCoordinate;
    vec2 ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;
    acc.rgb += e1 * (texture2D(inputImageTexture0, ptrTexCoord).xyz + texture2D(inputImageTexture0, ptrBackTexCoord).xyz);
    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;
    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;
    ptrTexCoord = pointer * one_o_size + textureCoordinate;
    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;    acc.rgb += e2 * (texture2D(inputImageTexture0, ptrTexCoord).xyz + texture2D(inputImageTexture0, ptrBackTexCoord).xyz);
    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;
    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;
    ptrTexCoord = pointer * one_o_size + textureCoordinate;
    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;    acc.rgb += e3 * (texture2D(inputImageTexture0, ptrTexCoord).xyz + texture2D(inputImageTexture0, ptrBackTexCoord).xyz);
    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;
    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;
    ptrTexCoord = pointer * one_o_size + textureCoordinate;
    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;    acc.rgb += e4 * (texture2D(inputImageTexture0, ptrTexCoord).xyz + texture2D(inputImageTexture0, ptrBackTexCoord).xyz);
    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;
    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;
    ptrTexCoord = pointer * one_o_size + textureCoordinate;
    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;    acc.rgb += e5 * (texture2D(inputImageTexture0, ptrTexCoord).xyz + texture2D(inputImageTexture0, ptrBackTexCoord).xyz);
    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;
    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;
    ptrTexCoord = pointer * one_o_size + textureCoordinate;
    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;    acc.rgb += e6 * (texture2D(inputImageTexture0, ptrTexCoord).xyz + texture2D(inputImageTexture0, ptrBackTexCoord).xyz);
    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;
    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;
    ptrTexCoord = pointer * one_o_size + textureCoordinate;
    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;    acc.rgb += e7 * (texture2D(inputImageTexture0, ptrTexCoord).xyz + texture2D(inputImageTexture0, ptrBackTexCoord).xyz);
    gl_FragColor = vec4(acc.rgb * normalizer, acc.a);
}
"""
    }
}
