// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.filter;

public class MultiGroupFilter extends project.android.imageprocessing.j.i_2 {
    public MultiGroupFilter() {
    }
    public MultiGroupFilter(java.util.ArrayList<project.android.imageprocessing.filter.ImageFilter> filters) {
    }
}
