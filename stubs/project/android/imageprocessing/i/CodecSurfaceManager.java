// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.i;

public class CodecSurfaceManager {
    public CodecSurfaceManager() {
    }
    public CodecSurfaceManager(Object surface, Object p1, Object eglContext, Object p3) {
    }
    public Object makeCurrent() {
        return null;
    }
    public Object release() {
        return null;
    }
    public Object swapBuffers() {
        return null;
    }
}
