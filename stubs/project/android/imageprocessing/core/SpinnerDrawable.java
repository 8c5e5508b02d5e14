// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.core;

public class SpinnerDrawable {
    public SpinnerDrawable() {
    }
    public Object addTarget(Object p0) {
        return null;
    }
    public Object changeCurRotation(Object p0) {
        return null;
    }
    public Object flipPosition(Object p0) {
        return null;
    }
    public Object loadTexture(Object p0, Object p1) {
        return null;
    }
    public Object removeTarget(Object p0) {
        return null;
    }
    public Object setRenderSize(Object p0, Object p1) {
        return null;
    }
}
