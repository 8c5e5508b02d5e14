// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.filter;

public class ImageFilter extends project.android.imageprocessing.j.b_2 {
    public ImageFilter() {
    }
}
