/*
 * Darkens a second input image according to a trail traced through the first. Texture 0 holds a
 * weight in red and a step offset in green/blue for each pixel. The shader follows the chained
 * offsets nine steps forward and nine backward, sums decaying weights, and turns the result into a
 * per-channel darkening of texture 1. initShaderHandles must run on the linked program before
 * passShaderValues can upload the texel size each draw.
 */
package com.talvetra.doki.filter.basic

import android.opengl.GLES20
import project.android.imageprocessing.j.j_2

class TrailBlurFilter : j_2(2) {
    /**
     * Must match the uniform name declared in the fragment shader.
     */
    private val oneOSizeName = "one_o_size"
    /**
     * Stays zero until initShaderHandles assigns the queried location.
     */
    private var oneOSizeHandle = 0

    /**
     * Each step maps a sampled green/blue pair from 0..1 to -1..1 texels and adds it to the
     * running pointer; the backward walk subtracts it. The red of the texel reached is weighted by
     * e1..e9, and allE is their sum. With every red at 1, acc = 1 + 2 * 8.3778 = 17.7556 and acc *
     * normalizer = 1.0. With o = 1 - finale, red keeps 1 - o³ and green/blue keep 1 - o²: finale
     * 0.5 leaves red at 0.875 and green/blue at 0.75, finale 0 gives black, and finale 1 leaves
     * texture 1 unchanged.
     */
    override fun getFragmentShader(): String {
        return """precision highp float;
uniform sampler2D inputImageTexture0;
uniform sampler2D inputImageTexture1;
varying vec2 textureCoordinate;
uniform vec2 one_o_size;
void main() {
    const float e1 = 0.985636560140371;
    const float e2 = 0.971479428685342;
    const float e3 = 0.957525642336553;
    const float e4 = 0.943772280358799;
    const float e5 = 0.93021646396868;
    const float e6 = 0.916855355732029;
    const float e7 = 0.903686158969993;
    const float e8 = 0.890706117173648;
    const float e9 = 0.87791251342702;
    const float allE = 8.377790520792435;
    const float allE05 = allE + 0.5;
    const float normalizer = 0.5 / allE05;    vec2 textureCoordinate = textureCoordinate;
    vec4 texel = texture2D(inputImageTexture0, textureCoordinate);
    vec2 pointer = texel.yz * 2.0 - 1.0;
    vec2 pointerRBack = -pointer;
    float acc = texel.x;;
    vec4 texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);
    vec4 texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);
    acc += (e1 * (texelPtr.x + texelPtrBack.x));
    pointer += (texelPtr.yz * 2.0 - 1.0);
    pointerRBack += -(texelPtrBack.yz * 2.0 - 1.0);
    texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);
    texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);
    acc += (e2 * (texelPtr.x + texelPtrBack.x));
    pointer += (texelPtr.yz * 2.0 - 1.0);
    pointerRBack += -(texelPtrBack.yz * 2.0 - 1.0);
    texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);
    texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);
    acc += (e3 * (texelPtr.x + texelPtrBack.x));
    pointer += (texelPtr.yz * 2.0 - 1.0);
    pointerRBack += -(texelPtrBack.yz * 2.0 - 1.0);
    texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);
    texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);
    acc += (e4 * (texelPtr.x + texelPtrBack.x));
    pointer += (texelPtr.yz * 2.0 - 1.0);
    pointerRBack += -(texelPtrBack.yz * 2.0 - 1.0);
    texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);
    texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);
    acc += (e5 * (texelPtr.x + texelPtrBack.x));
    pointer += (texelPtr.yz * 2.0 - 1.0);
    pointerRBack += -(texelPtrBack.yz * 2.0 - 1.0);
    texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);
    texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);
    acc += (e6 * (texelPtr.x + texelPtrBack.x));
    pointer += (texelPtr.yz * 2.0 - 1.0);
    pointerRBack += -(texelPtrBack.yz * 2.0 - 1.0);
    texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);
    texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);
    acc += (e7 * (texelPtr.x + texelPtrBack.x));
    pointer += (texelPtr.yz * 2.0 - 1.0);
    pointerRBack += -(texelPtrBack.yz * 2.0 - 1.0);
    texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);
    texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);
    acc += (e8 * (texelPtr.x + texelPtrBack.x));
    pointer += (texelPtr.yz * 2.0 - 1.0);
    pointerRBack += -(texelPtrBack.yz * 2.0 - 1.0);
    texelPtr = texture2D(inputImageTexture0, pointer * one_o_size + textureCoordinate);
    texelPtrBack = texture2D(inputImageTexture0, pointerRBack * one_o_size + textureCoordinate);
    acc += (e9 * (texelPtr.x + texelPtrBack.x));
    float finale = smoothstep(0.0, 0.8, acc * normalizer);
    vec4 composite = texture2D(inputImageTexture1, textureCoordinate);
    float overlayeralfa = 1.0 - finale;
    float overlayeralfa2 = overlayeralfa * overlayeralfa;
    composite.xyz *= (1.0 - vec3(overlayeralfa2 * overlayeralfa, overlayeralfa2, overlayeralfa2));
    gl_FragColor = composite;
}
"""
    }

    override fun initShaderHandles() {
        super.initShaderHandles()
        // Looked up after the super call, so programHandle is already set.
        oneOSizeHandle = GLES20.glGetUniformLocation(programHandle, oneOSizeName)
    }

    override fun passShaderValues() {
        super.passShaderValues()
        // Size of one texel in texture coordinates
        GLES20.glUniform2f(oneOSizeHandle, 1.0f / width, 1.0f / height)
    }
}
