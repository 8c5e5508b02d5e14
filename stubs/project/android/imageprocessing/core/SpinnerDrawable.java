// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.core;

public class SpinnerDrawable {
    public SpinnerDrawable() {
    }
    public Object addTarget(java.lang.Object p0) {
        return null;
    }
    public Object changeCurRotation(java.lang.Object p0) {
        return null;
    }
    public Object flipPosition(java.lang.Object p0) {
        return null;
    }
    public Object loadTexture(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public Object removeTarget(java.lang.Object p0) {
        return null;
    }
    public Object setRenderSize(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
