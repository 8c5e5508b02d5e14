/*
 * Builds a one-bit mask from inputImageTexture0 by blurring a brightness value across the
 * direction of a vector taken from inputImageTexture1's y and z channels, using two kernels at the
 * same time. For each pixel the brightness is either red alone or luma, chosen from the pixel's
 * chroma angle and luma. The difference between the narrow and wide blurs is then thresholded into
 * the red output. Green, blue and alpha are copied from inputImageTexture1. one_o_size is set to
 * one texel on each pass.
 */
package com.talvetra.doki.filter.basic

import android.opengl.GLES20
import project.android.imageprocessing.j.j_2

class SkinAwareLumaFilter : j_2(2) {

    private var sizeUniformHandle: Int = 0
    private val sizeUniformName: String = "one_o_size"

    override fun initShaderHandles() {
        super.initShaderHandles()
        sizeUniformHandle = GLES20.glGetUniformLocation(programHandle, sizeUniformName)
    }

    override fun passShaderValues() {
        super.passShaderValues()
        // One texel step (1 / width, 1 / height) for the one_o_size uniform
        GLES20.glUniform2f(sizeUniformHandle, 1.0f / width, 1.0f / height)
    }

    /**
     * mat3 is filled by columns, and srcRGB * YUVweights dots srcRGB with each column, so srcYUV.x
     * is luma and YUVweights[0] holds the luma weights. dirPerpen turns the decoded vector (a, b)
     * into (b, −a): yz = (1.0, 0.5) decodes to (1, 0) and gives a step of (0, −1). The skinTone
     * flag is set when the chroma angle lies within 0.3 of 2.3 or luma is above 0.8 or below 0.4;
     * red is blurred when it is set, luma otherwise.
     */
    override fun getFragmentShader(): String {
        // acc.x uses the fast-falling first component of each e value and acc.y the slower second,
        // each divided by 1 + 2·allE. In a flat region both equal the brightness L, so total = 3L,
        // and red becomes 1 once L reaches about 0.267.
        return """precision highp float;
uniform sampler2D inputImageTexture0;
uniform sampler2D inputImageTexture1;
varying vec2 textureCoordinate;
uniform vec2 one_o_size;
void main() {
    const mat3 YUVweights = mat3(vec3(0.2126, 0.7152, 0.0722), vec3(-0.1146, -0.3854, 0.5000), vec3(0.5000, -0.4542,-0.0458));
    const vec2 e1 = vec2(0.606530659712633, 0.950020069521666);
    const vec2 e2 = vec2(0.135335283236613, 0.81457508060567);
    const vec2 e3 = vec2(0.000001370959086, 0.250486924466708);
    const vec2 e4 = vec2(0.000000000000013, 0.037574907574797);
    const vec2 e5 = vec2(7.187781739060989e-28, 0.001646635605307);
    const vec2 e6 = vec2(1.247946462912951e-45, 0.000015498172248);
    const vec2 allE = e1 + e2 + e3 + e4 + e5 + e6;
    const vec2 normalizer = 0.5 / (allE + 0.5);    vec2 textureCoordinate = textureCoordinate;
    vec4 texel2 = texture2D(inputImageTexture1, textureCoordinate);
    vec2 gradient = texel2.yz;
    vec2 dirPerpen = (gradient.yx * 2.0 - 1.0) * vec2(1.0,-1.0) * one_o_size;
    vec3 srcRGB = texture2D(inputImageTexture0, textureCoordinate).rgb;
    vec3 srcYUV = srcRGB * YUVweights;
    float chromaAngle = atan(srcYUV.z, srcYUV.y);
    bvec3 skinTone = bvec3(any(bvec3((abs(chromaAngle - 2.3) < 0.3), (srcYUV.x > 0.8), (srcYUV.x < 0.4))));
    bvec3 skyOrTrees = not(skinTone);
    float luma = (srcRGB.r * float(skinTone.x)) + (srcYUV.x * float(skyOrTrees.x));
    vec3 lumaWeights = (vec3(1.0, 0.0, 0.0) * float(skinTone.x)) + (YUVweights[0] * float(skyOrTrees.x));
    vec2 acc = vec2(luma, luma);
    vec2 dir = dirPerpen;
    vec3 pixel1;
    vec3 pixel2;
    pixel1 = texture2D(inputImageTexture0, textureCoordinate - dir).rgb;
    pixel2 = texture2D(inputImageTexture0, textureCoordinate + dir).rgb;
    acc += e1 * dot((pixel1 + pixel2), lumaWeights);
    dir += dirPerpen;
    pixel1 = texture2D(inputImageTexture0, textureCoordinate - dir).rgb;
    pixel2 = texture2D(inputImageTexture0, textureCoordinate + dir).rgb;
    acc += e2 * dot((pixel1 + pixel2), lumaWeights);
    dir += dirPerpen;
    pixel1 = texture2D(inputImageTexture0, textureCoordinate - dir).rgb;
    pixel2 = texture2D(inputImageTexture0, textureCoordinate + dir).rgb;
    acc += e3 * dot((pixel1 + pixel2), lumaWeights);
    dir += dirPerpen;
    pixel1 = texture2D(inputImageTexture0, textureCoordinate - dir).rgb;
    pixel2 = texture2D(inputImageTexture0, textureCoordinate + dir).rgb;
    acc += e4 * dot((pixel1 + pixel2), lumaWeights);
    dir += dirPerpen;
    pixel1 = texture2D(inputImageTexture0, textureCoordinate - dir).rgb;
    pixel2 = texture2D(inputImageTexture0, textureCoordinate + dir).rgb;
    acc += e5 * dot((pixel1 + pixel2), lumaWeights);
    dir += dirPerpen;
    pixel1 = texture2D(inputImageTexture0, textureCoordinate - dir).rgb;
    pixel2 = texture2D(inputImageTexture0, textureCoordinate + dir).rgb;
    acc += e6 * dot((pixel1 + pixel2), lumaWeights);
    acc *= normalizer;
    float total = (acc.x - (acc.y * 0.99)) * 300.0;
    gl_FragColor = vec4(step(0.8, total), gradient, texel2.a);
}
"""
    }

}
