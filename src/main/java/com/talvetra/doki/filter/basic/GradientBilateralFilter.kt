/*
 * Applies an edge-preserving blur to inputImageTexture0 along one straight line per pixel, whose
 * direction and step come from the y and z channels of inputImageTexture1. The shader takes
 * thirteen samples on each side. Each sample's weight is a fixed falloff multiplied by a factor
 * that shrinks as the sample's colour moves away from the centre pixel's colour, and the total is
 * divided by the sum of the weights. initShaderHandles finds one_o_size after the base setup, and
 * passShaderValues sets it to one texel on each pass, which turns the decoded direction into a
 * texture-coordinate step. Alpha is copied from the centre texel.
 */
package com.talvetra.doki.filter.basic

import android.opengl.GLES20
import project.android.imageprocessing.j.j_2

/**
 * The shader reads inputImageTexture0 for every colour sample, but reads inputImageTexture1 only
 * once, at the centre, to get the step vector.
 */
class GradientBilateralFilter : j_2(2){

    /**
     * Filled by initShaderHandles and used on every pass; a value of -1 means the program exposes
     * no one_o_size, and the upload then has no effect.
     */
    private var sizeUniformHandle: Int = 0
    private val sizeUniformName: String = "one_o_size"

    override fun initShaderHandles() {
        super.initShaderHandles()
        // programHandle is read only after the superclass setup has run, so the location comes
        // from the program that setup leaves in place.
        sizeUniformHandle = GLES20.glGetUniformLocation(programHandle, sizeUniformName)
    }

    /**
     * If one_o_size were never set, it would keep its link-time value of zero. Every sample would
     * then land on the centre pixel, and acc / norm would return the input colour unchanged.
     */
    override fun passShaderValues() {
        super.passShaderValues()

        // One texel step (1 / width, 1 / height) for the one_o_size uniform
        GLES20.glUniform2f(sizeUniformHandle, 1.0f / width, 1.0f / height)
    }

    /**
     * The step is read once and not refreshed, so the k-th pair sits at exactly ±k steps. With
     * one_o_size = (0.001, 0.001) and yz = (1.0, 0.5), the step is (0.001, 0), and the samples
     * reach 13 texels to the left and right along x. The e1..e13 values decrease, so farther pairs
     * count less. Each pixel costs one read of inputImageTexture1 and 27 of inputImageTexture0.
     */
    override fun getFragmentShader(): String {
        // Each side sample is weighted by e_k times exp(|sample − centre|² · colorCoeff).
        // colorCoeff is negative, so an equal colour keeps the full e_k, a difference of 0.1 in
        // every channel gives |d|² = 0.03 and a factor of about 0.28, and 0.3 in a single channel
        // gives 0.09 and about 0.022. norm starts at 1 for the centre and only adds non-negative
        // terms, so the division never hits zero.
        return """precision highp float;
uniform sampler2D inputImageTexture0;
uniform sampler2D inputImageTexture1;
varying vec2 textureCoordinate;
uniform vec2 one_o_size;
void main() {
    const float e1 = 0.988271401356241;
    const float e2 = 0.953904530959261;
    const float e3 = 0.899261605216507;
    const float e4 = 0.827979618991254;
    const float e5 = 0.744570281260627;
    const float e6 = 0.653949489164821;
    const float e7 = 0.560964228020487;
    const float e8 = 0.469979144541389;
    const float e9 = 0.384569166460331;
    const float e10 = 0.307342621490961;
    const float e11 = 0.239896315301889;
    const float e12 = 0.182884466374303;
    const float e13 = 0.136170338566515;
    const float colorCoeff = -42.504097990103618;    vec2 textureCoordinate = textureCoordinate;
    vec2 gradient = texture2D(inputImageTexture1, textureCoordinate).yz;
    gradient = (gradient * 2.0 - 1.0) * one_o_size;
    vec4 texel = texture2D(inputImageTexture0, textureCoordinate);
    vec3 current = texel.rgb;
    vec3 acc = current;
    vec2 gradientAcc = gradient;
    vec3 rightCur;
    vec3 leftCur;
    float norm = 1.0;
    vec3 right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
    vec3 left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
    rightCur = right - current;
    leftCur = left - current;
    float coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
    float coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
    norm += e1 * (coeffr + coeffl);
    acc += e1 * (coeffr * right + coeffl * left);
    gradientAcc += gradient;
    right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
    left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
    rightCur = right - current;
    leftCur = left - current;
    coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
    coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
    norm += e2 * (coeffr + coeffl);
    acc += e2 * (coeffr * right + coeffl * left);
    gradientAcc += gradient;
    right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
    left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
    rightCur = right - current;
    leftCur = left - current;
    coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
    coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
    norm += e3 * (coeffr + coeffl);
    acc += e3 * (coeffr * right + coeffl * left);
    gradientAcc += gradient;
    right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
    left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
    rightCur = right - current;
    leftCur = left - current;
    coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
    coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
    norm += e4 * (coeffr + coeffl);
    acc += e4 * (coeffr * right + coeffl * left);
    gradientAcc += gradient;
    right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
    left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
    rightCur = right - current;
    leftCur = left - current;
    coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
    coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
    norm += e5 * (coeffr + coeffl);
    acc += e5 * (coeffr * right + coeffl * left);
    gradientAcc += gradient;
    right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
    left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
    rightCur = right - current;
    leftCur = left - current;
    coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
    coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
    norm += e6 * (coeffr + coeffl);
    acc += e6 * (coeffr * right + coeffl * left);
    gradientAcc += gradient;
    right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
    left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
    rightCur = right - current;
    leftCur = left - current;
    coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
    coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
    norm += e7 * (coeffr + coeffl);
    acc += e7 * (coeffr * right + coeffl * left);
    gradientAcc += gradient;
    right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
    left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
    rightCur = right - current;
    leftCur = left - current;
    coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
    coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
    norm += e8 * (coeffr + coeffl);
    acc += e8 * (coeffr * right + coeffl * left);
    gradientAcc += gradient;
    right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
    left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
    rightCur = right - current;
    leftCur = left - current;
    coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
    coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
    norm += e9 * (coeffr + coeffl);
    acc += e9 * (coeffr * right + coeffl * left);
    gradientAcc += gradient;
    right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
    left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
    rightCur = right - current;
    leftCur = left - current;
    coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
    coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
    norm += e10 * (coeffr + coeffl);
    acc += e10 * (coeffr * right + coeffl * left);
    gradientAcc += gradient;
    right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
    left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
    rightCur = right - current;
    leftCur = left - current;
    coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
    coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
    norm += e11 * (coeffr + coeffl);
    acc += e11 * (coeffr * right + coeffl * left);
    gradientAcc += gradient;
    right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
    left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
    rightCur = right - current;
    leftCur = left - current;
    coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
    coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
    norm += e12 * (coeffr + coeffl);
    acc += e12 * (coeffr * right + coeffl * left);
    gradientAcc += gradient;
    right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
    left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
    rightCur = right - current;
    leftCur = left - current;
    coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
    coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
    norm += e13 * (coeffr + coeffl);
    acc += e13 * (coeffr * right + coeffl * left);
    gl_FragColor = vec4(acc / norm, texel.a);
}
"""
    }

}
