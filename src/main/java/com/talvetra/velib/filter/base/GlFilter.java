package com.talvetra.velib.filter.base;

/** A single-input filter; the default shader passes the input through. */
public class GlFilter extends GlFilterChain {
    public GlFilter previousFilter;

    protected String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(inputImageTexture0, textureCoordinate);\n"
                + "}\n";
    }
}
