// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.j.a0.q1;

public class v extends project.android.imageprocessing.j.b_2 {
    public v() {
    }
    public v(float p0) {
    }
    public void F1(float p0) {
    }
}
