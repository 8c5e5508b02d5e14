// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package project.android.imageprocessing.l;

public class b_2 {
    public b_2() {
    }
}
