/*
 * Places two input textures side by side. The left third of the output shows the whole first
 * texture squeezed horizontally, and the right two thirds show the whole second texture.
 */
package com.talvetra.velib.filter;

import com.talvetra.velib.filter.base.GlTwoInputFilter;

//返回左侧1/3纹理、右侧第一张 1/3 图，第二张 2/3的图拼接后的纹理
public class SplitScreenFilter extends GlTwoInputFilter {

    public SplitScreenFilter() {
        super(2);
    }

    @Override
    protected String getFragmentShader() {
        // step gives 0 below x = 1/3 and 1 from there on. At x = 0.5 the second texture is read at
        // (0.5 - 1/3) * 1.5 = 0.25.
        return "precision highp float;\n" +
            "uniform sampler2D inputImageTexture0;\n" +
            "uniform sampler2D inputImageTexture1;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main(){\n" +
            "    vec2 texOne = textureCoordinate;\n" +
            "   vec4 color1 = texture2D(inputImageTexture0, vec2(texOne.x * 3.0, texOne.y));\n" +
            "   vec4 color2 = texture2D(inputImageTexture1, vec2((texOne.x - 1.0 / 3.0) * 3.0 / 2.0, texOne.y));\n" +
            "   vec4 color3 = mix(color1, color2, step(1.0 / 3.0, texOne.x));\n" +
            "   gl_FragColor = color3;\n" +
            "}\n";
    }
}
