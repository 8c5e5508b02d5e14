// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package project.android.imageprocessing.j.a0;

public class h0 extends project.android.imageprocessing.j.b_2 {
    public h0() {
    }
}
