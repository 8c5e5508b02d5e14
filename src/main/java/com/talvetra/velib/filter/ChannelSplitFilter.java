/*
 * Fragment shader that rebuilds each pixel from the red channel of three samples. The samples are
 * taken across the left half of the input texture.
 */
package com.talvetra.velib.filter;

import com.talvetra.velib.filter.base.GlFilter;

public class ChannelSplitFilter extends GlFilter {

    @Override
    protected String getFragmentShader() {
        // Output x maps to three strips, each one sixth wide. At x = 0.6 the samples sit at 0.1,
        // 0.2667 and 0.4333, and their red values become the output red, green and blue with alpha
        // 1.
        return "precision highp float;\n" +
            "uniform sampler2D inputImageTexture0;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "   vec2 texOne = textureCoordinate;\n" +
            "   vec4 color2 = texture2D(inputImageTexture0, vec2(texOne.x/6.0 ,texOne.y));\n" +
            "   vec4 color3 = texture2D(inputImageTexture0, vec2(texOne.x/6.0 + 0.5 / 3.0,texOne.y));\n" +
            "   vec4 color4 = texture2D(inputImageTexture0, vec2(texOne.x/6.0 + 1.0/ 3.0 ,texOne.y));\n" +
            "   vec4 color5 = vec4(color2.r,color3.r,color4.r,1.0);\n" +
            "   gl_FragColor = color5;\n" +
            "}\n";
    }
}
