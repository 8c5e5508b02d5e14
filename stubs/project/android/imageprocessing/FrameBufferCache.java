// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package project.android.imageprocessing;

public class FrameBufferCache {
    public FrameBufferCache() {
    }
    public static Object getInstance() {
        return null;
    }
    public Object obtain(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
