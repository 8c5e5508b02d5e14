// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.j.a0;

public class h0 extends project.android.imageprocessing.j.b_2 {
    public h0() {
    }
}
