// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.filter;

import java.nio.FloatBuffer;

import project.android.imageprocessing.e_2;
import project.android.imageprocessing.l.TextureTarget;
import project.android.imageprocessing.l.a_2;

/** Base filter: a texture source that is also a target, with the handles its shader program would use. */
public class ImageFilter extends a_2 implements TextureTarget {
    protected int programHandle;
    protected int positionHandle;
    protected int texCoordHandle;
    protected int textureHandle;
    protected int texture_in;
    protected FloatBuffer renderVertices;
    protected FloatBuffer[] textureVertices = new FloatBuffer[4];
    protected float backgroundRed;
    protected float backgroundGreen;
    protected float backgroundBlue;
    protected float backgroundAlpha = 1f;
    public e_2 glFrameBuffer;

    public ImageFilter() {
    }

    protected String getVertexShader() {
        return "";
    }

    protected String getFragmentShader() {
        return "";
    }

    protected void initWithGLContext() {
    }

    protected void initShaderHandles() {
    }

    protected void passShaderValues() {
    }

    protected void initFBO() {
        glFrameBuffer = new e_2(getWidth(), getHeight());
    }

    protected void drawSub() {
    }

    /** Turns the vertex attribute arrays off after a draw. */
    protected void disableDrawArray() {
    }

    @Override
    public void newTextureReady(int texture, a_2 source, boolean newData) {
        if (newData) markAsDirty();
        texture_in = texture;
        if (source != null && (getWidth() == 0 || getHeight() == 0)) {
            setRenderSize(source.getWidth(), source.getHeight());
        }
    }

    @Override
    public void releaseFrameBuffer() {
        super.releaseFrameBuffer();
        if (glFrameBuffer != null) {
            glFrameBuffer.destroy();
            glFrameBuffer = null;
        }
    }
}
