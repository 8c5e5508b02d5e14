// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package project.android.imageprocessing.n;

public class a_2 {
    public a_2() {
    }
    public Object p() {
        return null;
    }
}
