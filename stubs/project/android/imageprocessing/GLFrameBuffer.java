// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package project.android.imageprocessing;

public class GLFrameBuffer extends project.android.imageprocessing.e_2 {
    public GLFrameBuffer() {
    }
    public GLFrameBuffer(java.lang.Object p0, java.lang.Object p1) {
    }
}
