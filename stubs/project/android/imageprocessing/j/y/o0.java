// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.j.y;

public class o0 extends project.android.imageprocessing.j.b_2 {
    public o0() {
    }
    public o0(Object p0, Object p1) {
    }
    public void S3(boolean enabled) {
    }
}
