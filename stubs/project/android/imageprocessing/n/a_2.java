// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.n;

public class a_2 {
    public a_2() {
    }
    public Object p() {
        return null;
    }
}
