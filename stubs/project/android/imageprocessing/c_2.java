// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package project.android.imageprocessing;

public class c_2 extends project.android.imageprocessing.j.i_2 {
    public c_2() {
    }
    public void c(project.android.imageprocessing.j.b_2 p0) {
    }
}
