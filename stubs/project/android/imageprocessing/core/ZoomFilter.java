// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.core;

public class ZoomFilter {
    public boolean enabled;
    public ZoomFilter() {
    }
    public Object addTarget(java.lang.Object p0) {
        return null;
    }
    public Object clearTarget() {
        return null;
    }
    public Object destroy() {
        return null;
    }
    public int getTextOutID() {
        return 0;
    }
    public Object removeTarget(java.lang.Object p0) {
        return null;
    }
    public Object setRenderSize(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
