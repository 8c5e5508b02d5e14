// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.j.x;

public class RenderFilter extends project.android.imageprocessing.filter.ImageFilter {
    public RenderFilter() {
    }
}
