// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package project.android.imageprocessing.output;

public class OutputSurface extends project.android.imageprocessing.l.a_2 {
    public OutputSurface() {
    }
}
