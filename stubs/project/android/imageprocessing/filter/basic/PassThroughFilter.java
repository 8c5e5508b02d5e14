// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package project.android.imageprocessing.filter.basic;

public class PassThroughFilter extends project.android.imageprocessing.filter.ImageFilter {
    public PassThroughFilter() {
    }
}
