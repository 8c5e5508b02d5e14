// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package project.android.imageprocessing.filter;

public class GroupFilter extends project.android.imageprocessing.j.i_2 {
    public GroupFilter() {
    }
    public GroupFilter(java.util.List p0) {
    }
    public GroupFilter(java.util.ArrayList<project.android.imageprocessing.filter.ImageFilter> p0) {
    }
}
