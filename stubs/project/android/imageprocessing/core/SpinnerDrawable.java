// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.core;

public class SpinnerDrawable {
    public SpinnerDrawable() {
    }
    public Object addTarget(Object target) {
        return null;
    }
    public Object changeCurRotation(Object rotation) {
        return null;
    }
    public Object flipPosition(Object position) {
        return null;
    }
    public Object loadTexture(Object texture, Object surfaceTexture) {
        return null;
    }
    public Object removeTarget(Object target) {
        return null;
    }
    public Object setRenderSize(Object width, Object height) {
        return null;
    }
}
