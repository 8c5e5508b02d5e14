// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.filter;

public class GroupFilter extends project.android.imageprocessing.j.i_2 {
    public GroupFilter() {
    }
    public GroupFilter(java.util.List filters) {
    }
    public GroupFilter(java.util.ArrayList<project.android.imageprocessing.filter.ImageFilter> filters) {
    }
}
