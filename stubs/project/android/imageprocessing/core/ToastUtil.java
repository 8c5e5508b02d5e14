// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.core;

public class ToastUtil implements project.android.imageprocessing.l.TextureTarget {
    public ToastUtil() {
    }
    public Object addTarget(Object p0) {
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
    public void newTextureReady(int texture, project.android.imageprocessing.l.a_2 source, boolean newData) {
    }
    public Object removeTarget(Object p0) {
        return null;
    }
    public Object setCutRange(Object p0, Object p1) {
        return null;
    }
    public Object setRenderSize(Object p0, Object p1) {
        return null;
    }
}
