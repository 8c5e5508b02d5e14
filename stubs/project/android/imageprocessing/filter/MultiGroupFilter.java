// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package project.android.imageprocessing.filter;

public class MultiGroupFilter extends project.android.imageprocessing.j.i_2 {
    public MultiGroupFilter() {
    }
    public MultiGroupFilter(java.util.ArrayList<project.android.imageprocessing.filter.ImageFilter> p0) {
    }
}
