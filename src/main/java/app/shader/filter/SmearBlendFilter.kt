/*
 * Blends two textures on the GPU. Input 0 holds a weight in its red channel and a signed pixel
 * step in green and blue. Input 1 is the image to shade. The shader follows the chain of steps
 * from each pixel, sums decaying weights, and darkens input 1 where the sum is small.
 * initShaderHandles must run before passShaderValues, because it looks up the uniform handle that
 * passShaderValues writes on each draw.
 */
package app.shader.filter

import android.opengl.GLES20
import project.android.imageprocessing.j.j_2

/**
 * Two-input filter: walks the offset field stored in the first input nine steps
 * forward and backward, then darkens the second input where little was accumulated.
 */
class SmearBlendFilter : j_2(2) {
    /**
     * Stays 0 until initShaderHandles runs.
     */
    private var sizeUniformLocation: Int = 0
    private val sizeUniformName = "one_o_size"

    /**
     * Calls super first so that programHandle refers to the program before the lookup. If the
     * uniform were absent, GL would return -1 and later uploads would be ignored.
     */
    override fun initShaderHandles() {
        super.initShaderHandles()
        sizeUniformLocation = GLES20.glGetUniformLocation(programHandle, sizeUniformName)
    }

    /**
     * Uploads one texel's size in texture units so the shader can turn pixel offsets into
     * coordinate offsets; for example, a width of 720 gives 1/720 ≈ 0.00139. A zero width or
     * height makes the values infinite.
     */
    override fun passShaderValues() {
        super.passShaderValues()
        GLES20.glUniform2f(
            sizeUniformLocation,
            1.0f / width, 1.0f / height
        )
    }

    /**
     * Each offset is decoded from 0–1 to −1…1 pixels. The forward walk adds the offset read at
     * each landing point. The backward walk starts at the negated offset and subtracts each offset
     * it reads, so it follows the chain the other way. Each direction takes nine samples; the k-th
     * sample is weighted by e_k, and each weight is about 0.9856 times the one before.
     */
    override fun getFragmentShader(): String {
        // The weights sum to allE ≈ 8.378 per side, so the largest possible acc is 1 + 2·allE =
        // 2·allE05, which normalizer maps to 1. smoothstep saturates at 0.8. With o = 1 − finale,
        // red is scaled by 1 − o³ and green and blue by 1 − o². For example, normalized 0.4 gives
        // finale 0.5 and o 0.5, so red is ×0.875 and green and blue are ×0.75. An acc of 0 turns
        // the pixel black. Input 1's alpha is kept.
        return """
            precision highp float;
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
        """.trimIndent() + "\n"
    }
}
