// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.i;

public class f_2 {
    public f_2() {
    }
    public void V3(boolean p0) {
    }
    protected void drawFrame() {
    }
    public void onDrawFrame() {
    }
}
