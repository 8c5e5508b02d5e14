// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.core;

public class ToastUtil implements project.android.imageprocessing.l.TextureTarget {
    public ToastUtil() {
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
    public void newTextureReady(int texture, project.android.imageprocessing.l.a_2 source, boolean newData) {
    }
    public Object removeTarget(java.lang.Object p0) {
        return null;
    }
    public Object setCutRange(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public Object setRenderSize(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
