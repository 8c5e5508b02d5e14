// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.core;

public class ZoomFilter {
    public boolean enabled;
    public ZoomFilter() {
    }
    public Object addTarget(Object target) {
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
    public Object removeTarget(Object target) {
        return null;
    }
    public Object setRenderSize(Object width, Object height) {
        return null;
    }
}
