// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing;

public class FrameBufferCache {
    public FrameBufferCache() {
    }
    private static final FrameBufferCache INSTANCE = new FrameBufferCache();

    public static FrameBufferCache getInstance() {
        return INSTANCE;
    }
    public Object obtain(Object width, Object height) {
        return null;
    }
    public GLFrameBuffer obtain(int width, int height) {
        return new GLFrameBuffer(width, height);
    }
}
