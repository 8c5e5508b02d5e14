/*
 * Supplies a GLSL shader pair that averages nine texture samples lying on a line through each
 * fragment, giving a one-dimensional box blur. The vertex shader works out the eight neighbour
 * coordinates from the texelWidthOffset and texelHeightOffset uniforms and packs two into each
 * vec4 varying. The fragment shader adds these to the centre sample and scales the sum by 0.1111.
 */
package com.talvetra.doki.blur

import project.android.imageprocessing.j.v

class BoxBlurFilter : v() {

	override fun getFragmentShader(): String {
		// The factor 0.1111 is about 1/9, so averaging nine equal samples keeps their brightness.
		// Alpha is forced to 1.0, which drops any transparency in the input. The varying names
		// must match the ones written by the vertex shader.
		var FRAGMENT_SHADER =  "precision mediump float;\n" +
				"varying vec2 textureCoordinate;\n" +
				"uniform sampler2D inputImageTexture0;\n" +
				"varying vec4 textureShift_1;\n" +
				"varying vec4 textureShift_2;\n" +
				"varying vec4 textureShift_3;\n" +
				"varying vec4 textureShift_4;\n" +
				"void main() {\n" +
				"mediump vec3 sum = texture2D(inputImageTexture0, textureCoordinate).rgb;\n" +
				"    sum += texture2D(inputImageTexture0, textureShift_1.xy).rgb;\n" +
				"    sum += texture2D(inputImageTexture0, textureShift_1.zw).rgb;\n" +
				"    sum += texture2D(inputImageTexture0, textureShift_2.xy).rgb;\n" +
				"    sum += texture2D(inputImageTexture0, textureShift_2.zw).rgb;\n" +
				"    sum += texture2D(inputImageTexture0, textureShift_3.xy).rgb;\n" +
				"    sum += texture2D(inputImageTexture0, textureShift_3.zw).rgb;\n" +
				"    sum += texture2D(inputImageTexture0, textureShift_4.xy).rgb;\n" +
				"    sum += texture2D(inputImageTexture0, textureShift_4.zw).rgb;\n" +
				" \n" +
				"    gl_FragColor = vec4(sum * 0.1111, 1.0);\n" +
				"}\n"
		return FRAGMENT_SHADER
	}

	override fun getVertexShader(): String {
		// Samples sit at -4 to +4 steps of (texelWidthOffset, texelHeightOffset). For example,
		// width 0.002 and height 0 samples x ± 0.002, 0.004, 0.006 and 0.008, which blurs
		// horizontally. If both offsets are zero, all nine samples fall on one point and the
		// output colour equals the input colour.
		var VERTEX_SHADER = "attribute vec4 position;\n" +
				"attribute vec2 inputTextureCoordinate;\n" +
				"varying vec2 textureCoordinate;\n" +
				"varying vec4 textureShift_1;\n" +
				"varying vec4 textureShift_2;\n" +
				"varying vec4 textureShift_3;\n" +
				"varying vec4 textureShift_4;\n" +
				"uniform float texelWidthOffset;\n" +
				"uniform float texelHeightOffset;\n" +
				"\n" +
				"void main() {\n" +
				"    textureCoordinate = inputTextureCoordinate;\n" +
				"    gl_Position = position;\n" +
				"    vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n" +
				"    textureShift_1 = vec4(inputTextureCoordinate.st - singleStepOffset, inputTextureCoordinate.st + singleStepOffset);\n" +
				"    textureShift_2 = vec4(inputTextureCoordinate.st - 2.0 * singleStepOffset, inputTextureCoordinate.st + 2.0 * singleStepOffset);\n" +
				"    textureShift_3 = vec4(inputTextureCoordinate.st - 3.0 * singleStepOffset, inputTextureCoordinate.st + 3.0 * singleStepOffset);\n" +
				"    textureShift_4 = vec4(inputTextureCoordinate.st - 4.0 * singleStepOffset, inputTextureCoordinate.st + 4.0 * singleStepOffset);\n" +
				"}\n"
		return VERTEX_SHADER
	}
}
