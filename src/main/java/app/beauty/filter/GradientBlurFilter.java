/*
 * Draws its slot 1 input scaled into the centre of the output and fills the leftover bands with
 * blurred samples of its slot 0 input, taken from mipmap levels. newTextureReady stores each input
 * texture and draws once both have arrived. handleSizeChange compares source and output aspect
 * ratios to choose horizontal or vertical bands and their width. passShaderValues builds mipmaps
 * on texture_in and sends those values to the fragment shader.
 */
package app.beauty.filter;

import android.opengl.GLES20;

import project.android.imageprocessing.j.j_2;
import project.android.imageprocessing.l.a_2;

public final class GradientBlurFilter extends j_2 {

    private final float targetHeight;
    private final float targetWidth;
    private float sourceHeight;
    private float sourceWidth;
    /**
     * Level-of-detail bias passed to texture2D in the bands; a larger value samples smaller mipmap
     * levels.
     */
    private float gradValue = 5.5f;
    private int gradUniform;

    private float offsetValue;
    private boolean fixWidth;
    private int resolutionUniform;

    private int offsetUniform;
    private int fixWidthUniform;

    public GradientBlurFilter(int frameWidth, int frameHeight) {
        super(2);
        targetWidth = frameWidth;
        targetHeight = frameHeight;
    }

    @Override
    protected final void handleSizeChange() {
        super.handleSizeChange();

        float targetRatio = 1.0f * getWidth() / getHeight();
        // True when the source is wider than the output, which puts the bands at top and bottom.
        // Example: a 1920x1080 source into a 1080x1920 output gives offset = (1920 -
        // 1080*1080/1920)/2/1920 = 0.342 of the height per band.
        fixWidth = (sourceWidth * 1.0f / sourceHeight) > targetRatio;
        if (fixWidth) {
            offsetValue = (getHeight() - getWidth() * (sourceHeight / sourceWidth)) / 2.0f / getHeight();
        } else {
            // Otherwise the bands sit left and right, each this fraction of the output width.
            offsetValue = (getWidth() - getHeight() * (sourceWidth / sourceHeight)) / 2.0f / getWidth();
        }
    }

    @Override
    protected final void initShaderHandles() {
        super.initShaderHandles();
        this.gradUniform = GLES20.glGetUniformLocation(programHandle, "grad");
        this.resolutionUniform = GLES20.glGetUniformLocation(programHandle, "iResolution");
        this.offsetUniform = GLES20.glGetUniformLocation(programHandle, "offset");
        this.fixWidthUniform = GLES20.glGetUniformLocation(programHandle, "isFixWidth");
    }

    @Override
    public final void newTextureReady(int nti, a_2 source, boolean updateTex) {
        // Overwritten by every arriving input, so the last input before a size change sets the
        // ratio.
        sourceWidth = source.getWidth();
        sourceHeight = source.getHeight();
        int index;

        // Each source counts once per round, so a repeated frame from the same input cannot
        // trigger a draw before the other input arrives. Only the first arrival can mark the
        // filter dirty.
        if (!texturesReceived.contains(source)) {
            texturesReceived.add(source);
            if (updateTex) {
                markAsDirty();
            }
        }

        // Each source must have been registered with registerFilterLocation; slot 0 goes to
        // texture_in and slot n to texture[n - 1].
        index = filterLocations.lastIndexOf(source);
        if (index == 0) {
            texture_in = nti;
        } else {
            texture[index - 1] = nti;
        }

        // Draws only when both inputs of this round are in, then clears the set for the next
        // round.
        if (texturesReceived.size() == 2) {
            this.setWidth((int) targetWidth);
            this.setHeight((int) targetHeight);
            onDrawFrame();
            texturesReceived.clear();
        }
    }

    @Override
    protected final void passShaderValues() {
        // The shader samples texture_in with a level bias, so its mipmaps are regenerated from the
        // current frame on every draw.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_in);

        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);

        super.passShaderValues();
        GLES20.glUniform1i(fixWidthUniform, fixWidth ? 1 : 0);
        GLES20.glUniform1f(gradUniform, gradValue);
        GLES20.glUniform1f(offsetUniform, offsetValue);

        GLES20.glUniform2f(resolutionUniform, getWidth(), getHeight());
    }

    /**
     * Inside a band, meaning within offset of either edge, the shader samples input 0 at blurred
     * mipmap levels; in the top-and-bottom case it mixes levels grad to grad+2 with weights 0.146,
     * 0.271 and 0.483. Elsewhere it remaps the coordinate with (c - offset)/(1 - 2*offset) and
     * samples input 1, so with offset 0.25 a coordinate of 0.25 reads input 1 at 0 and 0.5 reads
     * it at 0.5.
     */
    @Override
    protected final String getFragmentShader() {
        return
                "precision highp float;\n" +
                        "uniform sampler2D inputImageTexture0;\n" +
                        "uniform sampler2D inputImageTexture1;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "  uniform float grad;\n" +
                        "  uniform int isFixWidth;\n" +
                        " uniform highp vec2  iResolution ;\n" +
                        "  uniform float offset;\n" +
                        "void main(){\n" +
                        "       float offset = offset;\n" +
                        "       vec2 uv = textureCoordinate;\n" +
                        "  if(isFixWidth==1){\n" +
                        "    if((uv.y >= 1.0-offset) || ( uv.y <= offset )){\n" +
                        "vec4 level1 = texture2D(inputImageTexture0,uv,grad);" +
                        "vec4 level2 = texture2D(inputImageTexture0,uv,grad+1.0);" +
                        "vec4 level3 = texture2D(inputImageTexture0,uv,grad+2.0);" +
                        "vec4 level4 = texture2D(inputImageTexture0,uv,grad+3.0);" +
                        "       gl_FragColor = level3 * 0.483 + level2 * 0.271 + level1 * 0.146;\n" +
                        "     }\n" +
                        "    else{\n" +
                        "       uv.y = (uv.y-offset)*(1.0/(1.0-2.0*offset));\n" +
                        "       gl_FragColor = texture2D(inputImageTexture1,uv);\n" +
                        "     }\n" +
                        "  }\n" +
                        "  else{\n" +
                        "    if((uv.x >= 1.0-offset) || ( uv.x <= offset )){\n" +
                        "       gl_FragColor = texture2D(inputImageTexture0,uv,grad);\n" +
                        "     }\n" +
                        "    else{\n" +
                        "       uv.x = (uv.x-offset)*(1.0/(1.0-2.0*offset));\n" +
                        "       gl_FragColor = texture2D(inputImageTexture1,uv);\n" +
                        "     }\n" +
                        "  }\n" +
                        "}\n";
    }
}
