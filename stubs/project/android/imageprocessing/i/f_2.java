// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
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
