// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.output;

public class OutputSurface extends project.android.imageprocessing.l.a_2 {
    public OutputSurface() {
    }
}
