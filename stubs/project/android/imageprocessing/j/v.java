// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package project.android.imageprocessing.j;

public class v extends project.android.imageprocessing.j.b_2 {
    public v() {
    }
}
