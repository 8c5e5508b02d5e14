// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.j;

public class c_2 extends project.android.imageprocessing.j.i_2 {
    public c_2() {
    }
}
