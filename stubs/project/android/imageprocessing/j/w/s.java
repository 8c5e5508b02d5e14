// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.j.w;

public class s extends project.android.imageprocessing.j.j_2 {
    public s() {
    }
}
