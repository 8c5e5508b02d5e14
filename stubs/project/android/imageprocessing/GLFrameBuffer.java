// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing;

public class GLFrameBuffer extends project.android.imageprocessing.e_2 {
    public GLFrameBuffer() {
    }
    public GLFrameBuffer(Object width, Object height) {
    }
    public GLFrameBuffer(int width, int height) {
        super(width, height);
    }
}
