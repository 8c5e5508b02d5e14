/*
 * Draws the input as a grid of round dots: each pixel finds its cell centre, odd columns are
 * shifted half a cell down, and a pixel within 0.45 of the cell width from the centre takes the
 * input colour at that centre; every other pixel is white.
 */
package app.beauty.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import project.android.imageprocessing.j.b_2;

public final class HexMosaicFilter extends b_2 {
    private int iResolutionHandle ;
    private int iScaleHandle ;
    /**
     * Cell size in pixels, default 12 by 12, sent each frame in passShaderValues, so a change
     * takes effect on the next draw.
     */
    public PointF scale = new PointF(12,12) ;

    @Override
    protected final void initShaderHandles(){
        super.initShaderHandles();
        iResolutionHandle = GLES20.glGetUniformLocation(programHandle, "iResolution");
        iScaleHandle = GLES20.glGetUniformLocation(programHandle, "iScale");
    }

    @Override
    protected final void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform2f(iResolutionHandle, getWidth(), getHeight());
        GLES20.glUniform2f(iScaleHandle, scale.x, scale.y);
    }

    @Override
    protected final String getFragmentShader() {
        // With a 12-pixel cell, pixel (30, 20) lies in even column 2, row 1, centre (30, 18),
        // distance 2 ≤ 5.4, so it takes the colour at the centre; pixel (18, 20) lies in odd
        // column 1, row int(26/12)=2, centre (18, 24), distance 4, also inside.
        String fragmentShader = " precision highp float;\n" +
                " varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture0;\n" +
                " uniform highp vec2  iResolution ;\n" +
                " uniform highp vec2 iScale ;\n" +
                " void main() {\n" +
                "   highp vec2 currentTextureCoordinate = textureCoordinate * iResolution ;\n" +
                "   int col = int(floor(currentTextureCoordinate.x / iScale.x)) ;\n" +
                "   bool flag =  int(mod(float(col) , float(2))) == int(0) ;\n" +
                "   int row = flag ? int(floor(currentTextureCoordinate.y / iScale.y)) : int((currentTextureCoordinate.y + iScale.y * 0.5) / iScale.y);\n" +
                "   highp vec2 samplePos;\n" +
                "   samplePos.x = iScale.x * 0.5 + iScale.x * float(col);\n" +
                "   samplePos.y = flag ? (iScale.y * 0.5 + iScale.y * float(row)) : iScale.y * float(row);\n" +
                "   float r = iScale.x * 0.45;\n" +
                "   bool inner = distance(currentTextureCoordinate, samplePos) <= r;\n" +
                "   gl_FragColor = inner ?  texture2D(inputImageTexture0,samplePos/iResolution) : vec4(1,1,1,1);\n" +
                "   ;\n" +
                " }";
        return fragmentShader ;
    }
}
