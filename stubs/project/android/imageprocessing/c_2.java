// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing;

public class c_2 extends project.android.imageprocessing.j.i_2 {
    public c_2() {
    }
    public void c(project.android.imageprocessing.j.b_2 filter) {
    }
}
